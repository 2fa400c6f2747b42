/*
 * Lists the payments the signed-in trader received and lets the user narrow them by payer mobile
 * and date range. onCreate builds the views and the loading dialog, then runs a first search with
 * empty filters; the search button repeats it with whatever is typed. Each search posts one
 * request through the single AsyncHttp, which reports back through startListener, finishListener
 * or failedListener. The result replaces the contents of the list that the adapter holds by
 * reference.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetTeaderPayListRequest;
import com.lantelin.sc.net.response.GetTeaderPayListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.SupplierProceedsListAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.SupplierPay;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款记录: the payments the supplier received, filtered by the payer's mobile and a date range
 * (yyyy-MM-dd, either end may be empty).
 */
public class SupplierProceedsListActivity extends BaseActivity implements
		View.OnClickListener, AsyncHttp.AsyncHttpListener {

	private EditText supplier_proceeds_mobile, supplier_proceeds_from, supplier_proceeds_to;
	private Button supplier_proceeds_search_btn;
	private ListView supplier_proceeds_lv;

	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;

	private SupplierProceedsListAdapter adapter;
	private List<SupplierPay> list = new ArrayList<SupplierPay>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_supplier_proceeds_list);
		context = this;
		initTitle(context, "收款记录");
		imgTitleBack.setVisibility(View.VISIBLE);
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// The dialog is cancelable, so backing out of it is how the user abandons a slow search;
		// the cancel is passed on to the request in flight.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				mAsyncHttp.cancelPost();
			}
		});

		supplier_proceeds_mobile = (EditText) findViewById(R.id.supplier_proceeds_mobile);
		supplier_proceeds_from = (EditText) findViewById(R.id.supplier_proceeds_from);
		supplier_proceeds_to = (EditText) findViewById(R.id.supplier_proceeds_to);
		supplier_proceeds_search_btn = (Button) findViewById(R.id.supplier_proceeds_search_btn);
		supplier_proceeds_search_btn.setOnClickListener(this);
		supplier_proceeds_lv = (ListView) findViewById(R.id.supplier_proceeds_lv);
		// The adapter gets this same list object; finishListener clears and refills it rather than
		// replacing it, so activity and adapter always share one list.
		adapter = new SupplierProceedsListAdapter(context, list, this);
		supplier_proceeds_lv.setAdapter(adapter);
		requestData();
	}

	private void requestData() {
		// The fields are read on every call, so a search uses what is typed at click time, with
		// outer spaces dropped; the trader id comes from PreManager.
		GetTeaderPayListRequest request = new GetTeaderPayListRequest(this);
		request.traderid = PreManager.instance(context).getTraderId();
		request.mobile = supplier_proceeds_mobile.getText().toString().trim();
		request.fromdt = supplier_proceeds_from.getText().toString().trim();
		request.todt = supplier_proceeds_to.getText().toString().trim();
		mAsyncHttp.postData(request);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.supplier_proceeds_search_btn) {
			requestData();
		}
	}

	@Override
	public void startListener() {
		// The guard keeps overlapping requests from showing the dialog twice; outside touches
		// cannot dismiss it, only the back key through the cancel listener.
		if (!pdLoading.isShowing()) {
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		// A null response leaves the current rows in place and shows no toast.
		if (response == null) {
			return;
		}
		GetTeaderPayListResponse res = (GetTeaderPayListResponse) response;
		// The list is cleared before the check, so a failed reply ("decode" other than "1", or no
		// data) empties the list and shows the server's info text instead of keeping old rows.
		list.clear();
		if ("1".equals(res.decode) && res.data != null) {
			list.addAll(res.data);
		} else {
			CustomToast.showToast(context, res.info);
		}
		// refresh runs in both branches, so the list view always matches the cleared or refilled
		// list.
		adapter.refresh(list);
	}

	@Override
	public void failedListener(Throwable error) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		CustomToast.showToast(context, getString(R.string.error));
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return GetTeaderPayListResponse.class;
	}
}
