/*
 * Custom view with two thumbs on one horizontal track over 0..10. Values map to pixels through toX
 * and back through toValue, which rounds, so thumbs snap to whole steps. A touch-down picks which
 * thumb to move and later moves reuse that choice. Each move clamps the thumbs so they never
 * cross, redraws, and notifies the listener only when a value really changes.
 */
package com.lantelin.sc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区间选择条: two thumbs on one track over whole values 0..10 (years of age, 万 km). Dragging
 * either thumb tells the listener the new left and right values.
 */
public class RangeSeekBar extends View {

	/**
	 * Bounds of the range; with rounding in toValue there are 11 reachable positions, 0 through
	 * 10.
	 */
	private static final float MIN = 0, MAX = 10;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float leftValue = MIN, rightValue = MAX;
	private boolean draggingLeft;
	private OnRangeChangedListener listener;

	public RangeSeekBar(Context context) {
		this(context, null);
	}

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Label size scales with screen density: at density 2 the text is 24 px.
		paint.setTextSize(12 * getResources().getDisplayMetrics().density);
	}

	public void setOnRangeChangedListener(OnRangeChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width follows the parent's spec; height asks for 40 dp, which resolveSize may shrink to
		// fit the spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (40 * getResources().getDisplayMetrics().density), heightMeasureSpec));
	}

	/**
	 * Thumb radius is a quarter of the height: an 80 px view gives r = 20.
	 */
	private float radius() {
		return getHeight() / 4f;
	}

	private float toX(float value) {
		float r = radius();
		// Track runs from r to width - r so thumbs are never cut off: width 220, r 20 gives
		// 20..200, and value 5 lands at 20 + 180 * 5 / 10 = 110.
		return r + (getWidth() - 2 * r) * (value - MIN) / (MAX - MIN);
	}

	private float toValue(float x) {
		float r = radius();
		// Inverse of toX; Math.max(1, ...) keeps the divisor positive when the view is narrower
		// than two radii. With width 220, r 20: x 110 gives 5, x 0 gives -1.1, clamped to 0.
		float value = MIN + (x - r) / Math.max(1, getWidth() - 2 * r) * (MAX - MIN);
		return Math.round(Math.max(MIN, Math.min(MAX, value)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Track sits at 60% of the height, leaving room above the thumbs for the value labels.
		float cy = getHeight() * 0.6f, r = radius();
		paint.setColor(Color.parseColor("#CCCCCC"));
		// Grey full-length track first, then the green selected span and thumbs drawn over it.
		canvas.drawRect(toX(MIN), cy - 2, toX(MAX), cy + 2, paint);
		paint.setColor(Color.parseColor("#46E275"));
		canvas.drawRect(toX(leftValue), cy - 2, toX(rightValue), cy + 2, paint);
		canvas.drawCircle(toX(leftValue), cy, r, paint);
		canvas.drawCircle(toX(rightValue), cy, r, paint);
		paint.setColor(Color.parseColor("#555555"));
		// Labels start one radius left of each thumb's centre and sit just above the thumb.
		canvas.drawText((int) leftValue + "", toX(leftValue) - r, cy - r - 2, paint);
		canvas.drawText((int) rightValue + "", toX(rightValue) - r, cy - r - 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float value = toValue(event.getX());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// On touch-down the nearer thumb is chosen; a tie goes to the right thumb unless the
			// touch is left of the left thumb, so two thumbs at the same value can still be pulled
			// apart either way.
			draggingLeft = Math.abs(value - leftValue) < Math.abs(value - rightValue) || value < leftValue;
			// Stops a scrolling parent from taking over the horizontal drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The moving thumb is clamped against the other: dragging left past rightValue stops at
		// rightValue, and the right thumb never goes below leftValue.
		float left = draggingLeft ? Math.min(value, rightValue) : leftValue;
		float right = draggingLeft ? rightValue : Math.max(value, leftValue);
		// Because values are rounded, the listener fires only when a thumb crosses into a new
		// whole step, not on every pixel of movement.
		if (left != leftValue || right != rightValue) {
			leftValue = left;
			rightValue = right;
			invalidate();
			if (listener != null) {
				listener.onRangeChanged(this, leftValue, rightValue);
			}
		}
		// Consumes every event so the view keeps receiving the rest of the gesture.
		return true;
	}

	public interface OnRangeChangedListener {
		void onRangeChanged(RangeSeekBar view, float min, float max);
	}
}
