/*
 * Drives a countdown shown on a button: each tick disables and grays it and shows the remaining
 * seconds, and the finish re-enables it with resend text and its touch feedback.
 */
package com.lantelin.sc.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.lantelin.sc.R;

public class TimeCount extends CountDownTimer {

    Button button = null;
     Context context;

    public TimeCount(Context mContext,long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context= mContext;
    }


    @Override
    public void onFinish() {//计时完毕时触发

        button.setText(R.string.str_chongxinfasong);
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.btn_bg_click);
        button.setOnTouchListener(BtnOnTouch.onTouchBg);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        button.setClickable(false);
        // Integer division drops the fraction, so 59500 ms left shows 59 followed by the seconds
        // suffix.
        button.setText(millisUntilFinished / 1000 + context.getString(R.string.str_s));
        // Removes the touch background effect while counting; onFinish puts it back.
        button.setOnTouchListener(null);
        button.setBackgroundResource(R.drawable.btn_gray_yuan);
    }
}
