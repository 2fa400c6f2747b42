/*
 * GridView that measures its height to fit every row, so it can sit inside a scrolling parent that
 * does the scrolling.
 */
package com.lantelin.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView  extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	 // Measure at full content height so the grid can sit inside a ScrollView
	 @Override
	 public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     // Integer.MAX_VALUE >> 2 fits within the size bits of a MeasureSpec. With AT_MOST, the
	     // grid takes the full height its rows need, up to that bound.
	     int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	                View.MeasureSpec.AT_MOST);
	        super.onMeasure(widthMeasureSpec, expandSpec);
	 }  

}
