/*
 * On/off switch drawn on a canvas. A tap reaches the view's own OnClickListener, which flips the
 * state through setChecked and then reports it, so the listener sees the value already drawn.
 * setChecked alone only redraws, for setting the state from code without echoing it back.
 */
package com.lantelin.sc.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关: a track with a round thumb, drawn at the right end of the view. A tap toggles it
 * and tells the listener; setChecked does not.
 */
public class WiperSwitch extends View implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnChangedListener listener;

    public WiperSwitch(Context context) {
        this(context, null);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener; a later setOnClickListener from outside replaces it,
        // and tapping would then no longer toggle.
        setOnClickListener(this);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
        if (listener != null) {
            // The switch is passed both as the switch and as the view.
            listener.OnChanged(this, checked, this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 52×30 dp; resolveSize still honours exact or at-most sizes from the
        // parent.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The track is at most twice as wide as it is high and hugs the right edge: in a 200×30 px
        // view it runs from 140 to 200.
        float w = Math.min(getWidth(), h * 2);
        track.set(getWidth() - w, 0, getWidth(), h);
        paint.setColor(checked ? Color.parseColor("#46E275") : Color.parseColor("#CCCCCC"));
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The thumb sits at the right end when on and the left when off; its radius is 3 px less
        // than half the height, leaving a ring of track visible.
        float cx = checked ? track.right - h / 2 : track.left + h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 3, paint);
    }

    public interface OnChangedListener {
        void OnChanged(WiperSwitch wiperSwitch, boolean checkState, View view);
    }
}
