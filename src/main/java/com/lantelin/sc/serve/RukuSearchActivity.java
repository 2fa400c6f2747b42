/*
 * Shows the car-model search screen from activity_car_search with the 入库车型查询 title and a visible
 * back button; it sends no requests and handles no input.
 */
package com.lantelin.sc.serve;

import android.os.Bundle;
import android.view.View;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;

// 入库车型查询
public class RukuSearchActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_search);
		initView();
	}

	private void initView() {
		initTitle(context, "入库车型查询");
		imgTitleBack.setVisibility(View.VISIBLE);
	}
}
