/*
 * Loads the signed-in user's browsing history when the page is created and lists it; tapping a row
 * opens CommodityInfoActivity with that product's id. onCreate posts a single request.
 * finishListener clears the list, refills it from the response and sets a new adapter. A failed
 * call shows an error toast if the loading dialog was still up.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetUserHistoryRequest;
import com.lantelin.sc.net.response.GetUserHistoryResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.ShopHistoryAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Commodity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品历史浏览
 */
public class ShopHistoryActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener {
	
	private Context context;
	
	private ListView layout_history_lv;
	
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;
	/**
	 * Shared with the adapter and the click handler, so a row position indexes straight into it.
	 */
	private List<Commodity> list = new ArrayList<Commodity>(); //浏览记录商品列表
	private ShopHistoryAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_history);
		
		initTitle(context,"浏览记录");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
		requestData();
	}
	
	private void setAdapterList() {
		// A new adapter is made on every call, so it always shows the list's current contents.
		adapter = new ShopHistoryAdapter(context, list, this);
		layout_history_lv.setAdapter(adapter);
	}
	
	private void requestData() {
		GetUserHistoryRequest req = new GetUserHistoryRequest(this);
		req.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(req);
	}
	
	private void initView() {
		layout_history_lv = (ListView) findViewById(R.id.layout_history_lv);
		layout_history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent itShopInfo = new Intent(ShopHistoryActivity.this, CommodityInfoActivity.class);
				// Passes the tapped product's id under the extra key "productId".
				itShopInfo.putExtra("productId",list.get(position).productId); //商品ID
				startActivity(itShopInfo);
			}
		});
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
	public void finishListener(Response res) {
		// A null response is ignored.
		if (res == null) {
			return;
		}
		GetUserHistoryResponse res_1 = (GetUserHistoryResponse) res;
		if ("1".equals(res_1.decode)) {
			list.clear();
			// A success with no data shows the server message together with an empty list.
			if(res_1.data != null) {
				for(int i = 0; i < res_1.data.size(); i++) {
					list.add(res_1.data.get(i));
				}
				setAdapterList();
				adapter.notifyDataSetChanged();
			} else {
				CustomToast.showToast(context,res_1.info);
				setAdapterList();
			}
		} else {
			// A failed decode empties the list without showing any message.
			list.clear();
			setAdapterList();
			adapter.notifyDataSetChanged();
		}
		
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable t) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Only the history request is ever posted, so this class always matches the cast in
		// finishListener.
		return GetUserHistoryResponse.class;
	}
}
