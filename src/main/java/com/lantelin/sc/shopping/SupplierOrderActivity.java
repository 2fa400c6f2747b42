/*
 * Shows the supplier's order list header: five tabs, a green bar that slides beneath them, and
 * three buttons. Tapping a tab calls setSelect, which colours that tab green, greys the other four
 * and animates the bar using currIndex and the sizes computed once in initView from the screen
 * width. Two of the buttons open CommodityInfoActivity or SupplierLogisticsActivity, and the
 * logistics button only shows a toast.
 */
package com.lantelin.sc.shopping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.util.StringUtil;

/**
 * 供应商的订单列表
 */
public class SupplierOrderActivity extends BaseActivity implements
		View.OnClickListener {

	
	/**
	 * Starts at 0, so the first tab counts as selected before any click, and tapping it first
	 * plays no animation.
	 */
	private int currIndex;// 当前页卡编号
	private TextView supplier_order_tv1, supplier_order_tv2,
			supplier_order_tv3, supplier_order_tv4,supplier_order_tv5;
	private ImageView cursor1;
	private LinearLayout supplier_order_lin2;
	private TextView supplier_order_type_tv;
	private Button supplier_order_logistics_btn,supplier_order_type_btn;
	private LinearLayout supplier_order_info_btn;
	
	private DisplayMetrics displaysMetrics;//屏幕分辨率
    private int width;//屏幕宽
    private int cursourwidth;//图片宽度
    /**
     * juliwidth is the screen width left after three bar widths, divided by 26.
     */
    private int juliwidth;//两张图片之间的距离
    /**
     * Two gaps plus one bar width; the bar moves this far for each tab.
     */
    private int tabStep;//移动滑动线的距离
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_order);
		initTitle(context, "我的订单");
		imgTitleBack.setVisibility(View.VISIBLE);
		initView();

	}

	private void initView() {

		displaysMetrics = StringUtil.getDisplayMetrics(this);
        width = displaysMetrics.widthPixels;
        cursourwidth = StringUtil.dip2px(this,60);
        // For example, a 1080 px screen with a 180 px bar gives (1080 - 540) / 26 = 20 px by
        // integer division, and tabStep = 20 * 2 + 180 = 220 px.
        juliwidth = (width - cursourwidth * 3)/(2+12*2);
        tabStep = juliwidth * 2 + cursourwidth;
		
		supplier_order_tv1 = (TextView) findViewById(R.id.supplier_order_tv1);
		supplier_order_tv1.setOnClickListener(this);
		supplier_order_tv2 = (TextView) findViewById(R.id.supplier_order_tv2);
		supplier_order_tv2.setOnClickListener(this);
		supplier_order_tv3 = (TextView) findViewById(R.id.supplier_order_tv3);
		supplier_order_tv3.setOnClickListener(this);
		supplier_order_tv4 = (TextView) findViewById(R.id.supplier_order_tv4);
		supplier_order_tv4.setOnClickListener(this);
		supplier_order_tv5 = (TextView) findViewById(R.id.supplier_order_tv5);
		supplier_order_tv5.setOnClickListener(this);
		supplier_order_lin2 = (LinearLayout) findViewById(R.id.supplier_order_lin2);
		
		// The bar is built in code: cursourwidth wide, dip2px(this, 4) high and indented by one
		// gap from the left of supplier_order_lin2.
		cursor1 = new ImageView(this);
        cursor1.setBackgroundColor(Color.parseColor("#46E275"));
        
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(cursourwidth,StringUtil.dip2px(this, 4));
        params.setMargins(juliwidth,0 ,0 , 0);
        cursor1.setLayoutParams(params);
        supplier_order_lin2.addView(cursor1);
        
        supplier_order_type_tv = (TextView) findViewById(R.id.supplier_order_type_tv);
        supplier_order_logistics_btn = (Button) findViewById(R.id.supplier_order_logistics_btn);
        supplier_order_logistics_btn.setOnClickListener(this);
        supplier_order_info_btn = (LinearLayout) findViewById(R.id.supplier_order_info_btn);
        supplier_order_info_btn.setOnClickListener(this);
        supplier_order_type_btn = (Button) findViewById(R.id.supplier_order_type_btn);
        supplier_order_type_btn.setOnClickListener(this);
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.supplier_order_tv1:
			setSelect(0);
			break;
		case R.id.supplier_order_tv2:
			setSelect(1);
			break;
		case R.id.supplier_order_tv3:
			setSelect(2);
			break;
		case R.id.supplier_order_tv4:
			setSelect(3);
			break;
		case R.id.supplier_order_tv5:
			setSelect(4);
			break;
		case R.id.supplier_order_logistics_btn:
			Toast.makeText(SupplierOrderActivity.this, "开发中", Toast.LENGTH_LONG).show();
			break;
		case R.id.supplier_order_info_btn:
			startActivity(new Intent(SupplierOrderActivity.this,CommodityInfoActivity.class));
			break;
		case R.id.supplier_order_type_btn:
			startActivity(new Intent(SupplierOrderActivity.this,SupplierLogisticsActivity.class));
			break;
		
		}
	}

	/**
	 * 头部点击切换的方法
	 * 
	 * @param i 选中的页卡编号
	 */
	public void setSelect(int i) {
		if (i == 0) {
			supplier_order_tv1.setTextColor(Color.parseColor("#46E275"));
			supplier_order_tv2.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv3.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv4.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv5.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 0) {
				Animation animation = new TranslateAnimation(tabStep, 0, 0, 0);
				// Keeps the bar drawn at the end offset after the animation; its laid-out position
				// stays at the left margin.
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 1) {
			supplier_order_tv2.setTextColor(Color.parseColor("#46E275"));
			supplier_order_tv1.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv3.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv4.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv5.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 1) {
				Animation animation = new TranslateAnimation(0, tabStep, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 2) {
			supplier_order_tv3.setTextColor(Color.parseColor("#46E275"));
			supplier_order_tv1.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv2.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv4.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv5.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 2) {
				Animation animation = new TranslateAnimation(tabStep,tabStep * 2, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 3) {
			supplier_order_tv4.setTextColor(Color.parseColor("#46E275"));
			supplier_order_tv1.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv2.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv3.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv5.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 3) {
				Animation animation = new TranslateAnimation(tabStep * 2,tabStep * 3, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 4) {
			supplier_order_tv5.setTextColor(Color.parseColor("#46E275"));
			supplier_order_tv1.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv2.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv3.setTextColor(Color.parseColor("#555555"));
			supplier_order_tv4.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 4) {
				Animation animation = new TranslateAnimation(tabStep * 3,tabStep * 4, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} 
		// Recorded after the branches, so the next call compares against the tab chosen now.
		currIndex = i;
	}

}
