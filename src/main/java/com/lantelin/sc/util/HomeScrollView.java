/*
 * A ScrollView that takes touch events away from its children only when a gesture is mostly
 * vertical. Horizontally scrolling children therefore keep horizontal drags.
 */
package com.lantelin.sc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HomeScrollView extends ScrollView {

    private GestureDetector mGestureDetector;

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    // onInterceptTouchEvent
    // 在这个方法里面对点击事件进行拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The view intercepts only when ScrollView itself would and the detector reports a more
        // vertical scroll. The super call runs first and short-circuits, so the detector sees only
        // those events.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    // 判断是否为纵向滚动
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 纵向滑动距离大于横向滑动距离时才算纵向滚动
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
