/*
 * Collects one spec name with its values and saves them. Each tap on the add button appends the
 * small-item text to smallItems and rebinds the list. The title's save text joins the items with
 * commas and posts an InsertPropertyRequest carrying the trader id, user id, name and joined
 * values. A decode of "1" finishes the activity and returns to the spec list, which reloads in
 * onRestart. Only decode is read from the reply, so getReponseClass returns the base Response
 * class.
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
import com.lantelin.sc.net.request.InsertPropertyRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.PropertySetupAddAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

import java.util.ArrayList;
import java.util.List;

public class PorpertySetupAddActivity extends BaseActivity implements
		View.OnClickListener, AsyncHttp.AsyncHttpListener {

	private EditText layout_property_add_big;
	private EditText layout_property_add_sm;
	private Button property_add_btn;
	private ListView property_add_lv;
	private PropertySetupAddAdapter adapter;

	private Context context;

	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;

	/**
	 * Values entered so far, in entry order; duplicates are kept, and the list is cleared in
	 * onDestroy.
	 */
	private List<String> smallItems = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_property_setup_add);
		initTitle(context, "设置商品规格");
		imgTitleBack.setVisibility(View.VISIBLE);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setOnClickListener(this);
		title_right_tv.setText("保存");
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

	}

	private void requestDataProperty(String bigStr, String smStr) {
		InsertPropertyRequest request = new InsertPropertyRequest(this);
		request.traderid = PreManager.instance(context).getTraderId();
		request.userid = PreManager.instance(context).getUserId();
		request.propertyname = bigStr;
		request.propertyvalue = smStr;
		mAsyncHttp.postData(request);
	}

	private void initView() {
		layout_property_add_big = (EditText) findViewById(R.id.layout_property_add_big);
		layout_property_add_sm = (EditText) findViewById(R.id.layout_property_add_sm);

		property_add_btn = (Button) findViewById(R.id.property_add_btn);
		property_add_btn.setOnClickListener(this);

		property_add_lv = (ListView) findViewById(R.id.property_add_lv);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		smallItems.clear();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.property_add_btn:
			// Only an exactly empty string is rejected; a value made only of spaces is accepted.
			if ("".equals(layout_property_add_sm.getText().toString())) {
				CustomToast.showToast(this, "请输入规格小类");
			} else {
				smallItems.add(layout_property_add_sm.getText().toString());
				// A new adapter is created on every add rather than notifying the old one, so the
				// list view always reflects the full smallItems.
				adapter = new PropertySetupAddAdapter(context, smallItems, this);
				property_add_lv.setAdapter(adapter);
				layout_property_add_sm.setText("");
			}
			break;
		case R.id.title_right_tv:
			// Both checks must pass before saving: a spec name, and at least one value.
			if ("".equals(layout_property_add_big.getText().toString())) {
				CustomToast.showToast(this, "请输入规格大类");
			} else if(smallItems.size()==0){
				CustomToast.showToast(this, "请输入规格小类");
			}else {
				String sm = "";
				// Each item is prefixed with a comma, e.g. ["S","M"] gives ",S,M".
				for (int i = 0; i < smallItems.size(); i++) {
					sm = sm + "," + smallItems.get(i);
				}
				String fSm = "";
				// Because smallItems is non-empty here, sm always starts with a comma, and this
				// strips it: ",S,M" becomes "S,M". A value that itself contains a comma is not
				// escaped, so the joined string cannot tell it apart from two values.
				if(",".equals(sm.substring(0,1))){
					fSm = sm.substring(1,sm.length());
				}else{
					fSm = sm;
				}
				requestDataProperty(layout_property_add_big.getText().toString(), fSm);
			}

			break;
		}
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
			// On any other decode the screen stays open with its entries so the save can be
			// retried; only the dialog is dismissed.
			if ("1".equals(response.decode)) {
				finish();
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return Response.class;
	}
}
