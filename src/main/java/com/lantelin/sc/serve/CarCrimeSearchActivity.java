/*
 * Shows the vehicle violation query screen: it inflates the layout, sets the title and shows the
 * back button, with no other behavior attached.
 */
package com.lantelin.sc.serve;

import android.os.Bundle;
import android.view.View;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;

public class CarCrimeSearchActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_crime);
		initView();
	}

	private void initView(){
		initTitle(context,"车辆违章查询");
		imgTitleBack.setVisibility(View.VISIBLE);
	}
}
