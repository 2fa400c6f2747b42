/*
 * ListView that measures its height to the total of all its rows, as MyGridView does, so an
 * enclosing ScrollView handles the scrolling.
 */
package com.lantelin.sc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 
 * 不滚动的ListView
 * 在外有ScrrollView的情况下
 * 
 */
public class NoscrollListView  extends ListView  {


	public NoscrollListView(Context context) { 
		super(context); 
	} 


	public NoscrollListView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
	} 


	public NoscrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
	} 


	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		// Shifting by 2 keeps the size inside MeasureSpec's size bits so the mode is kept. An
		// UNSPECIFIED height would make ListView measure only one row.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	} 
}
