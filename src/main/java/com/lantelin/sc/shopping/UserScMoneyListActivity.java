/*
 * Shows the signed-in user's 2SC coin records in three tabs and lets the user activate a coin from
 * a row. Every request goes through one AsyncHttp instance. Before each post, requestIndex is set
 * so that getReponseClass picks the response type and finishListener picks the branch. Each list
 * response that arrives rebuilds the adapter and the amounts, then starts the expiry request; an
 * activation response reloads the current tab. Clicking a tab switches listType, restyles the tabs
 * and clears the rows before reloading.
 */
package com.lantelin.sc.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.AsyncHttp.AsyncHttpListener;
import com.lantelin.sc.net.request.ActivateCurrencyRequest;
import com.lantelin.sc.net.request.AutoexpireRequest;
import com.lantelin.sc.net.request.UserCurrencyListRequest;
import com.lantelin.sc.net.request.UserOrderListRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserCarCurrencyListResponse;
import com.lantelin.sc.shopping.adapter.UserScMoneyListAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.SCMoney;

import java.util.ArrayList;
import java.util.List;

public class UserScMoneyListActivity extends BaseActivity implements
		OnClickListener, AsyncHttpListener {
	private ListView layout_userscmoney_lv;
	private List<SCMoney> list = new ArrayList<SCMoney>();
	private UserScMoneyListAdapter adapter;
	private TextView layout_userscmoney_tv1, layout_userscmoney_tv2,
			layout_userscmoney_tv3;
	/**
	 * Tab code sent as the list type: "1" not activated, "2" activated, "3" spent on orders; it is also handed
	 * to the adapter.
	 */
	private String listType = "1";
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;
	/**
	 * Which request is pending: 1 for the coin or order list, 2 for activation, 3 for expiry. It
	 * is written before each post and read when a response arrives, so starting another request
	 * before a response returns makes that response be read as the newer kind.
	 */
	private int requestIndex = 0;
	/**
	 * Set to this activity in onCreate; used for resources, preferences and toasts.
	 */
	private Context context;
	private TextView layout_remaincurrency;
	/**
	 * Shows totalCurrency minus remainCurrency from the list response, not the raw total.
	 */
	private TextView layout_totalcurrency;
	private TextView layout_noactivate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_userscmoney_list);
		initTitle(context, "我的2SC币");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		// This activity is both the click host and the HTTP listener, so every response comes back
		// to finishListener here.
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog also cancels the pending post.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();

		// The first load uses tab "1", which matches listType's initial value.
		requestData(listType);
	}

	private void initView() {
		layout_userscmoney_lv = (ListView) findViewById(R.id.layout_userscmoney_lv);
		layout_userscmoney_tv1 = (TextView) findViewById(R.id.layout_userscmoney_tv1);
		layout_userscmoney_tv2 = (TextView) findViewById(R.id.layout_userscmoney_tv2);
		layout_userscmoney_tv3 = (TextView) findViewById(R.id.layout_userscmoney_tv3);
		layout_remaincurrency = (TextView) findViewById(R.id.layout_remaincurrency);
		layout_totalcurrency = (TextView) findViewById(R.id.layout_totalcurrency);
		layout_noactivate = (TextView) findViewById(R.id.layout_noactivate);

		layout_userscmoney_tv1.setOnClickListener(this);
		layout_userscmoney_tv2.setOnClickListener(this);
		layout_userscmoney_tv3.setOnClickListener(this);
	}

	/**
	 * Builds a fresh adapter on every call so it gets the current listType; the list object itself
	 * is shared, so clearing it reaches the adapter at once.
	 */
	private void setAdapterList() {
		adapter = new UserScMoneyListAdapter(context, list, this, listType);
		layout_userscmoney_lv.setAdapter(adapter);
	}

	private void requestData(String type) {
		// Index 1 makes the response parse as UserCarCurrencyListResponse.
		requestIndex = 1;
		UserCurrencyListRequest request = new UserCurrencyListRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		request.mobile = PreManager.instance(context).getMobile();
		request.type = type;
		mAsyncHttp.postData(request);
	}
/**
 * 未激活
 */
	private void requestData3() {
		// Also uses index 1, so the order-list response is parsed as a UserCarCurrencyListResponse
		// and fills the same list and amounts as the coin tabs.
		requestIndex = 1;
		UserOrderListRequest request = new UserOrderListRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}
/**
 * 激活2SC币请求
 * @param currencyid
 */
	private void requestData2(String currencyid) {
		// Index 2 falls to the else branch of finishListener, which reloads the current tab on
		// success.
		requestIndex = 2;
		ActivateCurrencyRequest request = new ActivateCurrencyRequest(this);
		request.currencyid = currencyid;
		mAsyncHttp.postData(request);
	}
/**
 * 用户过期2SC币请求
 */
	private void requestData4() {
		// The index 3 response is received, but finishListener takes no action on it.
		requestIndex = 3;
		AutoexpireRequest request = new AutoexpireRequest(this);
		request.mobile = PreManager.instance(context).getMobile();
		mAsyncHttp.postData(request);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View view) {
		// The chosen tab turns black on white and the other two white on green. The rows are
		// cleared and redrawn at once so the old tab's data does not linger until the response
		// arrives. listType is updated before the request so that later reloads use the new tab.
		switch (view.getId()) {
		case R.id.layout_userscmoney_tv1://未激活
			layout_userscmoney_tv1.setTextColor(context.getResources().getColor(R.color.black));
			layout_userscmoney_tv1.setBackgroundResource(R.color.white);
			layout_userscmoney_tv2.setTextColor(context.getResources().getColor(R.color.white));
			layout_userscmoney_tv2.setBackgroundResource(R.color.app_green);
			layout_userscmoney_tv3.setTextColor(context.getResources().getColor(R.color.white));
			layout_userscmoney_tv3.setBackgroundResource(R.color.app_green);
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			listType = "1";
			requestData(listType);
			break;
		case R.id.layout_userscmoney_tv2://已激活
			layout_userscmoney_tv2.setTextColor(context.getResources().getColor(R.color.black));
			layout_userscmoney_tv2.setBackgroundResource(R.color.white);
			layout_userscmoney_tv1.setTextColor(context.getResources().getColor(R.color.white));
			layout_userscmoney_tv1.setBackgroundResource(R.color.app_green);
			layout_userscmoney_tv3.setTextColor(context.getResources().getColor(R.color.white));
			layout_userscmoney_tv3.setBackgroundResource(R.color.app_green);
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			listType = "2";
			requestData(listType);
			break;
		case R.id.layout_userscmoney_tv3://已使用
			layout_userscmoney_tv3.setTextColor(context.getResources().getColor(R.color.black));
			layout_userscmoney_tv3.setBackgroundResource(R.color.white);
			layout_userscmoney_tv1.setTextColor(context.getResources().getColor(R.color.white));
			layout_userscmoney_tv1.setBackgroundResource(R.color.app_green);
			layout_userscmoney_tv2.setTextColor(context.getResources().getColor(R.color.white));
			layout_userscmoney_tv2.setBackgroundResource(R.color.app_green);
			list.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			listType = "3";
			// The spent tab loads the user's orders instead of a currency list by type.
			requestData3();
			break;
		}
	}

	@Override
	public void onClick(int position, int type) {
		super.onClick(position, type);
		switch (type) {
		case 1:
			requestData2(list.get(position).currencyId);
			break;
		}
	}

	@Override
	public void startListener() {
	}

	@Override
	public void finishListener(Response response) {
		if (null != response) {
			if (requestIndex == 1) {
				// The cast holds because getReponseClass returned this class while requestIndex
				// was 1.
				UserCarCurrencyListResponse response1 = (UserCarCurrencyListResponse) response;
				if ("1".equals(response1.decode)) {
					// Replaces the rows instead of appending, so repeated loads do not duplicate
					// them.
					list.clear();
					if (response1.data != null) {
						for (int arg = 0; arg < response1.data.size(); arg++) {
							list.add(response1.data.get(arg));
						}
						setAdapterList();
						adapter.notifyDataSetChanged();
						if (response1.map != null) {
							// Amounts arrive as decimal strings and are truncated to int. For
							// example, remainCurrency "80.5" and totalCurrency "120.0" show 80
							// remaining and 40 in the total view.
							int remainCurrency = (int) Double.parseDouble(response1.map.remainCurrency);
							int totalCurrency = (int) Double.parseDouble(response1.map.totalCurrency);
							layout_remaincurrency.setText(remainCurrency +"" );
							layout_totalcurrency.setText( (totalCurrency - remainCurrency) + "" );
							layout_noactivate.setText(response1.map.noactivityNum + "");
						}
					} else {
						// Success with no data: show the server message and bind an adapter over
						// the empty list.
						CustomToast.showToast(context, response1.info);
						setAdapterList();
					}
				} else {
					// A failure code still empties the list and may update the two amounts, but
					// not the inactive count.
					list.clear();
					setAdapterList();
					adapter.notifyDataSetChanged();
					if (response1.map != null) {
						int remainCurrency = (int) Double.parseDouble(response1.map.remainCurrency);

						int totalCurrency = (int) Double.parseDouble(response1.map.totalCurrency);
						layout_remaincurrency.setText(remainCurrency + "");
						layout_totalcurrency.setText((totalCurrency - remainCurrency )+"" );
					}
				}
				// Runs after each list response, whether its code was success or not, and switches
				// requestIndex to 3.
				requestData4();
			} else if(requestIndex == 3) {
				if ("1".equals(response.decode)) {
					
				}
			}else {
				// Activation result: the message is shown either way, and on success the current
				// tab is reloaded so the rows reflect the change.
				if ("1".equals(response.decode)) {
					CustomToast.showToast(context, response.info);
					requestData(listType);
				} else {
					CustomToast.showToast(context, response.info);
				}
			}

		}
	}

	@Override
	public void failedListener(Throwable exception) {
		// The error toast appears only when the loading dialog is showing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Index 2 and 3 responses are parsed as the base Response, read here for decode and info.
		if (requestIndex == 1) {
			return UserCarCurrencyListResponse.class;
		}
		return Response.class;
	}
}
