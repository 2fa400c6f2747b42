/*
 * Shows details for one car. It reads "carid" from the launching Intent, posts a
 * SearchCarInfoRequest through AsyncHttp and fills four text views from the reply. AsyncHttp calls
 * startListener to show the progress dialog, then finishListener or failedListener, and both of
 * these dismiss the dialog. getReponseClass tells AsyncHttp which response type to parse. initView
 * must run before requstData, because initView is what sets carid.
 */
package com.lantelin.sc.serve;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.SearchCarInfoRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.SearchCarInfoResponse;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;

public class InventoryQueryInfoActivity extends BaseActivity implements
		AsyncHttp.AsyncHttpListener {
	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	/**
	 * Replaced in initView by the "carid" extra, which is null if the launching Intent did not set
	 * it.
	 */
	private String carid = "";
	private TextView iq_info_name, iq_info_price, iq_info_purpose,
			iq_info_vehiclecolor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory_query_info);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog, for example with back, also cancels the pending post.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
		requstData();
	}

	private void requstData() {
		SearchCarInfoRequest request = new SearchCarInfoRequest(context);
		request.carid = carid;
		mAsyncHttp.postData(request);
	}

	private void initView() {
		initTitle(context, "车辆详情");
		imgTitleBack.setVisibility(View.VISIBLE);
		carid = getIntent().getStringExtra("carid");
		iq_info_name = (TextView) findViewById(R.id.iq_info_name);
		iq_info_price = (TextView) findViewById(R.id.iq_info_price);
		iq_info_purpose = (TextView) findViewById(R.id.iq_info_purpose);
		iq_info_vehiclecolor = (TextView) findViewById(R.id.iq_info_vehiclecolor);

	}

	@Override
	public void startListener() {
		// The isShowing guard keeps a second start callback from showing the dialog again.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response baseResponse) {
		if (baseResponse != null) {
			// The cast relies on getReponseClass returning SearchCarInfoResponse for this screen's
			// only request.
			SearchCarInfoResponse reponse = (SearchCarInfoResponse) baseResponse;
			// Only a decode of "1" counts as success; any other value, null included, shows the
			// server's info text instead.
			if (!"1".equals(reponse.decode)) {
				CustomToast.showToast(context, reponse.info);
			} else if (reponse.data != null) {
				iq_info_name.setText(reponse.data.name);
				iq_info_price.setText(reponse.data.price);
				iq_info_purpose.setText(reponse.data.purpose);
				iq_info_vehiclecolor.setText(reponse.data.vehiclecolor);
			}
		}
		// Runs even when baseResponse is null, so the dialog never stays up after a finish
		// callback.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable t) {
		// The error toast appears only if the dialog was still showing when the failure arrived.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return SearchCarInfoResponse.class;
	}

}
