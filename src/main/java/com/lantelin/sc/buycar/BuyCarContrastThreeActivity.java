/*
 * Shows the cars in the shared static list BuyCarActivity.listContrast side by side and lets the
 * user remove them. The grid gets one column per car, counted when the screen opens. Taps from
 * BuyCarContrastMoreAdapter come back through onClick(position, type): type 1 removes a car after
 * confirmation, and type 2 opens its detail screen. The screen closes when the list is cleared,
 * and hands over to BuyCarContrastTwoActivity when fewer than three cars remain.
 */
package com.lantelin.sc.buycar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.buycar.adapter.BuyCarContrastMoreAdapter;

public class BuyCarContrastThreeActivity extends BaseActivity {

	private Context context;
	private RecyclerView buycar_contrast_hlv;
	private BuyCarContrastMoreAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buycar_contrast_three);
		context = this;
		initTitle(context, "车辆对比");
		imgTitleBack.setVisibility(View.VISIBLE);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText("清空");
		initView();
	}

	private void initView() {
		title_right_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setTitle("提示").setMessage("确认清空吗？")
						.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The list is static, so this clear is seen by any screen that
								// reads it afterwards.
								BuyCarActivity.listContrast.clear();
								finish();
							}
						}).setNegativeButton("取消", null).show();
			}
		});

		buycar_contrast_hlv = (RecyclerView) findViewById(R.id.buycar_contrast_hlv);

		// GridLayoutManager needs a span count of at least 1, so listContrast must hold a car when
		// this runs; four cars give four columns.
		GridLayoutManager manager = new GridLayoutManager(this, BuyCarActivity.listContrast.size());
		manager.setOrientation(GridLayoutManager.VERTICAL);
		buycar_contrast_hlv.setLayoutManager(manager);

		adapter = new BuyCarContrastMoreAdapter(context, BuyCarActivity.listContrast, this);
		buycar_contrast_hlv.setAdapter(adapter);
	}

	@Override
	public void onClick(final int position, int type) {
		super.onClick(position, type);

		switch (type) {
		case 1:
			new AlertDialog.Builder(context).setTitle("提示").setMessage("确认删除吗？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							BuyCarActivity.listContrast.remove(position);
							// With four cars, deleting one leaves three and the grid just redraws;
							// with three, deleting one leaves two and the two-car screen takes
							// over with a fade.
							if (BuyCarActivity.listContrast.size()>=3) {
								adapter.notifyDataSetChanged();
							}else {
								Intent intent = new Intent(BuyCarContrastThreeActivity.this, BuyCarContrastTwoActivity.class);
								startActivity(intent);
								finish();
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							}
							
						}
					}).setNegativeButton("取消", null).show();
			break;
		case 2:
			// position indexes listContrast directly, so adapter positions must follow the list
			// order.
			startActivity(new Intent(context, BuyCarInfoActivity.class).putExtra("carsID", BuyCarActivity.listContrast.get(position).carsID));
			break;
		}
	}

}
