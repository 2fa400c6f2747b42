/*
 * Lists the signed-in user's payment records. onCreate posts a GetUserPayListRequest with the user
 * id from PreManager, and finishListener copies the returned SCMoney items into list and binds a
 * new PayMentAmountListAdapter to the ListView. The title's right-hand text opens
 * PayMentAmountActivity to make a payment. startListener is empty, so no loading dialog is shown
 * while the request runs.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetUserPayListRequest;
import com.lantelin.sc.net.response.GetUserPayListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.PayMentAmountListAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.SCMoney;

import java.util.ArrayList;
import java.util.List;

public class PayMentAmountListActivity extends BaseActivity implements
		View.OnClickListener, AsyncHttp.AsyncHttpListener {

	private ListView layout_paymentamount_lv;

	private Context context;

	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;

	private PayMentAmountListAdapter adapter;
	/**
	 * Backing list shared with the adapter; each response clears and refills this object rather
	 * than replacing it.
	 */
	private List<SCMoney> list = new ArrayList<SCMoney>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paymentamount_list);
		initTitle(context, "支付记录");
		imgTitleBack.setVisibility(View.VISIBLE);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText("我要支付");
		title_right_tv.setOnClickListener(this);

		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				mAsyncHttp.cancelPost();
			}
		});

		initView();
		requestData();
	}

	private void requestData() {
		GetUserPayListRequest request = new GetUserPayListRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}


	private void setAdapterList() {
		adapter = new PayMentAmountListAdapter(context, list, this);
		layout_paymentamount_lv.setAdapter(adapter);
	}

	private void initView() {
		layout_paymentamount_lv = (ListView) findViewById(R.id.layout_paymentamount_lv);
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			GetUserPayListResponse res = (GetUserPayListResponse) response;
			if ("1".equals(res.decode)) {
				// Clearing first keeps rows from an earlier response from being duplicated.
				list.clear();
				if (res.data != null) {
					for (int i = 0; i < res.data.size(); i++) {
						list.add(res.data.get(i));
					}
					setAdapterList();
					adapter.notifyDataSetChanged();
				} else {
					CustomToast.showToast(context, res.info);
					setAdapterList();
				}
			} else {
				// Any decode other than "1" shows an empty list without a message.
				list.clear();
				setAdapterList();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast depends on the dialog being visible at the time of the failure.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return GetUserPayListResponse.class;
	}

	@Override
	public void onClick(View v) {
		// Only the title's right-hand text is handled here; other clicks routed to this method are
		// ignored.
		switch (v.getId()) {
		case R.id.title_right_tv:
			Intent i=new Intent(context, PayMentAmountActivity.class);
			startActivity(i);
			break;
		}
	}

	@Override
	public void startListener() {

	}

}
