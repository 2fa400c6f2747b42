/*
 * Shows two report panels behind two tab labels, making one panel visible at a time and sliding a
 * green cursor under the chosen label. initView works out the cursor geometry from the screen
 * width and adds the cursor to my_reports_lin2. onClick toggles panel visibility and then calls
 * setSelect1, which recolours the labels and animates the cursor. Nothing is loaded from the
 * network.
 */
package com.lantelin.sc.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.util.StringUtil;

public class MyReportsActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout my_reports_select1;
	private RelativeLayout my_reports_select2;
	
	private int cursorOffset;
	private DisplayMetrics displaysMetrics;
	private int width;
	private ImageView cursor1;
	private LinearLayout my_reports_lin2;
	private TextView my_reports_tv1;
	private TextView my_reports_tv2;
	private int cursourwidth;
	private int juliwidth;
	private int currIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_reports);
		initTitle(context, "我的报告");
		imgTitleBack.setVisibility(View.VISIBLE);
		initView();
	}
	private void initView() {
		my_reports_select1 = (LinearLayout) findViewById(R.id.my_reports_select1);
		my_reports_select2 = (RelativeLayout) findViewById(R.id.my_reports_select2);
		
		displaysMetrics = StringUtil.getDisplayMetrics(this);
		width = displaysMetrics.widthPixels;
		cursourwidth = StringUtil.dip2px(this, 100);	//初始化游标宽度
		// Four equal gaps flank two cursors; e.g. width 1080 and cursor 300 give juliwidth 120 and
		// cursorOffset 540, half the screen, so the cursor moves from the centre of the left half
		// to the centre of the right half.
		juliwidth = (width - cursourwidth * 2) / 4;
		cursorOffset = juliwidth * 2 + cursourwidth;
		
		my_reports_tv1 = (TextView) findViewById(R.id.my_reports_tv1);
		my_reports_tv1.setOnClickListener(this);
		my_reports_tv2 = (TextView) findViewById(R.id.my_reports_tv2);
		my_reports_tv2.setOnClickListener(this);
		my_reports_lin2 = (LinearLayout) findViewById(R.id.my_reports_lin2);
		
		// The cursor starts one gap in from the left, under the first label.
		cursor1 = new ImageView(this);
		cursor1.setBackgroundColor(Color.parseColor("#46E275"));	//设置颜色
		LinearLayout.LayoutParams cursor_layout1=new LinearLayout.LayoutParams(cursourwidth,StringUtil.dip2px(this, 4));
		cursor_layout1.setMargins(juliwidth, 0, 0, 0);
		cursor1.setLayoutParams(cursor_layout1);
		
		my_reports_lin2.addView(cursor1);
	}
	
	/**
	 * Colours tab i green and the other grey; the animation is relative to the cursor's laid-out
	 * place, is kept after it ends by setFillAfter, and is skipped when i equals currIndex, which
	 * starts at 0 to match the cursor's initial spot.
	 */
	public void setSelect1(int i) {
		if (i == 0) {// 第一个标签的点击后动画
			my_reports_tv1.setTextColor(Color.parseColor("#46E275"));
			my_reports_tv2.setTextColor(Color.parseColor("#555555"));

			if (currIndex != 0) {
				TranslateAnimation animation = new TranslateAnimation(cursorOffset, 0, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 1) {// 第二个标签的点击后动画
			my_reports_tv2.setTextColor(Color.parseColor("#46E275"));
			my_reports_tv1.setTextColor(Color.parseColor("#555555"));

			if (currIndex != 1) {
				TranslateAnimation animation = new TranslateAnimation(0, cursorOffset, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		}
		currIndex = i;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// After each tap exactly one panel is visible; the other is GONE, so it takes no space.
		case R.id.my_reports_tv1:
			my_reports_select1.setVisibility(View.VISIBLE);
			my_reports_select2.setVisibility(View.GONE);
			setSelect1(0);
			
			break;
		case R.id.my_reports_tv2:
			my_reports_select2.setVisibility(View.VISIBLE);
			my_reports_select1.setVisibility(View.GONE);
			setSelect1(1);
			
			break;
			
		}
	}

}
