/*
 * Shows the merchant's product spec list. onCreate and every onRestart post a
 * GetPropertyListRequest with the trader id from PreManager, and finishListener binds a new
 * PropertySetupAdapter over the refreshed list. The loading dialog is shown while the request
 * runs, and cancelling it cancels the post. A click on the view with id title_back2 opens
 * PorpertySetupAddActivity, and because onRestart reloads, a spec saved there appears on return.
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
import com.lantelin.sc.net.request.GetPropertyListRequest;
import com.lantelin.sc.net.response.GetPropertyListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.PropertySetupAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Commodity;

import java.util.ArrayList;
import java.util.List;

public class PorpertySetupActivity extends BaseActivity implements
		View.OnClickListener, AsyncHttp.AsyncHttpListener {

	private ListView layout_property_setup_lv;

	private PropertySetupAdapter adapter;
	private List<Commodity> list = new ArrayList<Commodity>();

	private Context context;

	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_porperty_setup);
		initTitle(context, "商品规格");
		imgTitleBack.setVisibility(View.VISIBLE);
		imgTitleMenu.setVisibility(View.VISIBLE);
		imgTitleMenu.setOnClickListener(this);
		// Turns the title menu icon into an add button and routes its clicks to onClick.
		imgTitleMenu.setBackgroundResource(R.drawable.icon_right_add);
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
		requestDataProperty();
	}

	private void initView() {
		layout_property_setup_lv = (ListView) findViewById(R.id.layout_property_setup_lv);
	}

	private void requestDataProperty() {
		GetPropertyListRequest request = new GetPropertyListRequest(this);
		request.traderid = PreManager.instance(context).getTraderId();
		mAsyncHttp.postData(request);
	}

	private void setAdapterList() {
		adapter = new PropertySetupAdapter(context, list, this);
		layout_property_setup_lv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back2:
			Intent i = new Intent(this, PorpertySetupAddActivity.class);
			startActivity(i);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		requestDataProperty();
	}

	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			GetPropertyListResponse res = (GetPropertyListResponse) response;
			if ("1".equals(res.decode)) {
				// The list is cleared only when data is present; with decode "1" and null data,
				// the earlier rows stay and the server's info text is toasted.
				if (res.data != null) {
					list.clear();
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
				list.clear();
				setAdapterList();
				adapter.notifyDataSetChanged();
			}
			// The dialog is dismissed for every non-null response, after the adapter has been
			// rebound.
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// A failure toasts only while the dialog is showing, so a failure that arrives after the
		// user cancelled produces no message.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return GetPropertyListResponse.class;
	}

}
