/*
 * Shows the coin grants of the stored agency and user. requestData posts a CarCurrencyListRequest
 * on create and again on every restart, and finishListener refills the list that backs
 * ScMoneyListAdapter. The progress dialog opens in startListener and closes in finishListener or
 * failedListener, and cancelling it cancels the post.
 */
package com.lantelin.sc.shopping;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.CarCurrencyListRequest;
import com.lantelin.sc.net.response.CarCurrencyListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.ScMoneyListAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.SCMoney;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠币记录: the coins this merchant has granted (carcurrencylist.json). The title's "赠送" opens
 * SendSCMoneyActivity; the list reloads on return.
 */
public class ScMoneyListActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {

	private ListView layout_scmoney_lv;
	/**
	 * Created once and handed to the adapter; it is refilled in place and never replaced.
	 */
	private List<SCMoney> list = new ArrayList<SCMoney>();
	private ScMoneyListAdapter adapter;
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_scmoney_list);
		initTitle(this, "赠币记录");
		imgTitleBack.setVisibility(View.VISIBLE);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText("赠送");
		title_right_tv.setOnClickListener(this);
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		layout_scmoney_lv = (ListView) findViewById(R.id.layout_scmoney_lv);
		// The activity is passed as the click listener as well as the context.
		adapter = new ScMoneyListAdapter(this, list, this);
		layout_scmoney_lv.setAdapter(adapter);
		requestData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		requestData();
	}

	private void requestData() {
		CarCurrencyListRequest request = new CarCurrencyListRequest(this);
		// Both ids come from PreManager, so the list is always that of the stored agency and user.
		request.agencyid = PreManager.instance(context).getAgencyId();
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_right_tv) {
			startActivity(new Intent(this, SendSCMoneyActivity.class));
		}
	}

	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			// Touches outside do not close the dialog; only the back key cancels it, which cancels
			// the post as well.
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		// A null response leaves the shown list as it was.
		if (response == null) {
			return;
		}
		CarCurrencyListResponse res = (CarCurrencyListResponse) response;
		// The list is cleared before the result is checked, so a failed reply, or one with null
		// data, empties the screen and shows the server's info text.
		list.clear();
		if ("1".equals(res.decode) && res.data != null) {
			list.addAll(res.data);
		} else {
			CustomToast.showToast(context, res.info);
		}
		// refresh is handed the same list object the adapter was built with.
		adapter.refresh(list);
	}

	@Override
	public void failedListener(Throwable t) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		// A failed request keeps whatever list was shown and shows the generic error string.
		CustomToast.showToast(context, getString(R.string.error));
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Every request of this screen is a list request, so one response type covers them all.
		return CarCurrencyListResponse.class;
	}
}
