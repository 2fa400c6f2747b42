/*
 * Lets the trader pick a goods category by stepping through three levels of a category tree, then
 * returns the chosen leaf to the caller. onCreate sends one request for the trader's category
 * tree, and finishListener fills list with the top level and shows it. Each list click checks
 * index to decide what to do. At the first two levels it moves down to the children of the tapped
 * row; at the third it returns the category id and name with result code 1 and finishes. The rows
 * tapped at the first two levels are kept in poisition and poisition2, so the final click can walk
 * down from list to the leaf.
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
import com.lantelin.sc.net.request.GetTraderShopCateListRequest;
import com.lantelin.sc.net.response.GetTraderShopCateListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.ShopIssueClassAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.CommodityAttribute;

import java.util.ArrayList;
import java.util.List;

public class ShopIssueClassActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener {
	private Context context;
	private ListView layout_shopissue_class_lv;
	/**
	 * Holds the top-level categories from the last successful reply. Every deeper level is read
	 * from it through twoCate and threeCate, so it must not change while the user is moving
	 * through the levels.
	 */
	private List<CommodityAttribute> list = new ArrayList<CommodityAttribute>();
	private List<CommodityAttribute> list2 = new ArrayList<CommodityAttribute>();
	private List<CommodityAttribute> list3 = new ArrayList<CommodityAttribute>();
	private ShopIssueClassAdapter adapter;
	private int poisition = 0;
	private int poisition2 = 0;
	/**
	 * Tracks the depth shown: 0 is the top level, 1 the second and 2 the third. It is only ever
	 * raised, so each click goes one level deeper.
	 */
	private int index = 0;
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shopissue_class);
		this.initTitle(context, "选择商品所属分类");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog also cancels the pending category request.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		this.initView();
		this.requestData();
	}

	private void initView() {
		layout_shopissue_class_lv = (ListView) this.findViewById(R.id.layout_shopissue_class_lv);
		// 依次进入一级、二级、三级分类，选中三级分类后返回结果
		layout_shopissue_class_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// For example, tapping rows 2, 0 and 3 in turn shows list[2].twoCate, then
				// list[2].twoCate[0].threeCate, and finally returns
				// list[2].twoCate[0].threeCate[3].
				if (index == 0) {
					index = 1;
					poisition = position;
					ShopIssueClassActivity.this.setAdapterList(list.get(position).twoCate);
					adapter.notifyDataSetChanged();
				} else if (index == 1) {
					index = 2;
					poisition2 = position;
					ShopIssueClassActivity.this.setAdapterList(list.get(poisition).twoCate.get(position).threeCate);
					adapter.notifyDataSetChanged();
				} else if (index == 2) {
					Intent intent = new Intent(context, SupplierIssueActivity.class);
					intent.putExtra("classId", list.get(poisition).twoCate.get(poisition2).threeCate.get(position).cateId);
					intent.putExtra("className", list.get(poisition).twoCate.get(poisition2).threeCate.get(position).cateName);
					// 设置结果，并进行传送
					setResult(1, intent);
					finish();
				}
			}

		});
	}

	private void setAdapterList(List<CommodityAttribute> list2) {
		// Builds a new adapter for each level rather than swapping data in the old one, so the
		// notifyDataSetChanged calls that follow act on this fresh adapter.
		adapter = new ShopIssueClassAdapter(context, list2, this);
		layout_shopissue_class_lv.setAdapter(adapter);

	}

	private void requestData() {

		GetTraderShopCateListRequest mRequest = new GetTraderShopCateListRequest(this);
		mRequest.traderid = PreManager.instance(context).getTraderId();
		mAsyncHttp.postData(mRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(int v, int position) {
		super.onClick(v, position);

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
			GetTraderShopCateListResponse mResponse = (GetTraderShopCateListResponse) response;
			// A decode of "1" marks success; any other value leaves an empty list on screen.
			if ("1".equals(mResponse.decode)) {
				// The list is cleared first so the reply replaces the old rows instead of adding
				// to them. With null data, the user sees an empty list next to the server's info
				// message.
				list.clear();
				if (mResponse.data != null) {
					for (int i = 0; i < mResponse.data.size(); i++) {
						list.add(mResponse.data.get(i));
					}
					this.setAdapterList(list);
					adapter.notifyDataSetChanged();
				} else {
					CustomToast.showToast(context, mResponse.info);
					this.setAdapterList(list);
				}
			} else {
				list.clear();
				this.setAdapterList(list);
				adapter.notifyDataSetChanged();
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only if the loading dialog was still visible.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// finishListener casts every non-null reply to this class, so the two must stay matched.
		return GetTraderShopCateListResponse.class;
	}

}
