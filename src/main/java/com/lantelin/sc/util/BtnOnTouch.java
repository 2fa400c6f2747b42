/*
 * Supplies reusable touch listeners that swap a view's background or image when it is pressed and
 * released. Each listener changes the look on ACTION_DOWN and sets the other look on ACTION_UP.
 * Other actions, such as ACTION_CANCEL, leave the pressed look in place. Every listener returns
 * false, so the view's own click handling still runs.
 */
package com.lantelin.sc.util;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lantelin.sc.R;

public class BtnOnTouch {
    /**
     * btn触摸的时候的背景改变状态
     */
    public static View.OnTouchListener onTouchBg = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                v.setBackgroundResource(R.drawable.btn_bg);
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                v.setBackgroundResource(R.drawable.btn_bg_click);
            }
            // Returning false leaves the event unconsumed, so onClick and the pressed state still
            // work.
            return false;
        }
    };

    public static View.OnTouchListener onTouchLinBg = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                // While pressed, the view shows a flat light grey (242, 242, 242); on release it
                // goes back to the linearlayout drawable.
                v.setBackgroundColor(Color.rgb(242, 242, 242));
            }else if(event.getAction() == MotionEvent.ACTION_UP){
                v.setBackgroundResource(R.drawable.linearlayout);
            }
            return false;
        }
    };

    /**
     * Shows id6 while pressed and id5 after release. The view is cast without a check, so
     * attaching this to anything but an ImageButton throws ClassCastException on the first touch.
     */
    public static View.OnTouchListener getOntouchByImageBtn(final int id5, final int id6){
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageButton imgbtn = (ImageButton)v;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    imgbtn.setImageResource(id6);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    imgbtn.setImageResource(id5);
                }
                return false;
            }
        };
    }

    /**
     * Works like getOntouchByImageBtn but casts to ImageView, so it also accepts ImageButton,
     * which extends ImageView.
     */
    public static View.OnTouchListener getOntouchByImageView (final int id5, final int id6){
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ImageView imgbtn = (ImageView)v;
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    imgbtn.setImageResource(id6);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    imgbtn.setImageResource(id5);
                }
                return false;
            }
        };
    }
}
