/*
 * Shows the real-time stock query screen: it sets the layout and title and makes the back button
 * visible, with no requests or state of its own.
 */
package com.lantelin.sc.serve;

import android.os.Bundle;
import android.view.View;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;

public class StockSearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stoch_search);
		initView();
	}

	private void initView() {
		initTitle(context,"库存实时查询");
		imgTitleBack.setVisibility(View.VISIBLE);
	}
	
}
