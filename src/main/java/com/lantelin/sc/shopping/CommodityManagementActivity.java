/*
 * Shows the current trader's product list and lets the user pick one row to edit, delete, put on
 * sale or take off sale, with every request going through one shared AsyncHttp. The isshow field
 * records which kind of request was last posted: 1 for the list, 2 for a delete, up or down
 * action, and 3 for a parameter lookup. Both getReponseClass and finishListener branch on it, so
 * each request method sets it before posting. Loading the list chains the lookup of
 * "set.product.upordown", whose returned code can block the up action, and a successful action
 * clears the list and selection and reloads.
 */
package com.lantelin.sc.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.DeleteProductRequest;
import com.lantelin.sc.net.request.DownProductRequest;
import com.lantelin.sc.net.request.GetProductListRequest;
import com.lantelin.sc.net.request.ParainterfcaeRequest;
import com.lantelin.sc.net.request.UpProductRequest;
import com.lantelin.sc.net.response.GetProductListResponse;
import com.lantelin.sc.net.response.ParainterfcaeResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.CommodityManagementAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Commodity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理
 */
public class CommodityManagementActivity extends BaseActivity implements
		View.OnClickListener, AsyncHttp.AsyncHttpListener {
	private ListView layout_commodity_management_lv;
	private TextView layout_commodity_management_edit,
			layout_commodity_management_del, layout_commodity_management_up,
			layout_commodity_management_down;
	private CommodityManagementAdapter adapter;
	/**
	 * Backing data for the adapter; index and the row callbacks refer to positions in this list.
	 */
	private List<Commodity> list = new ArrayList<Commodity>();

	private AsyncHttp mAsyncHttp;
	@SuppressWarnings("unused")
	private Handler mHandler;
	private Context context;
	private CustomProgressDialog pdLoading;
	/**
	 * page is sent with the list request and then overwritten by the page the server returns;
	 * isshow selects how the next response is parsed and handled.
	 */
	private int page = 0, pagesize = 100, pageCount = 0, isshow = 0;
	/**
	 * Selected row position from the adapter's type-2 callback; -1 means nothing is selected, and
	 * every action button checks for it.
	 */
	private int index = -1;
	/**
	 * Code from the parameter lookup; "0" blocks the up action, and any other value, including the
	 * initial empty string, allows it.
	 */
	private String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_commodity_management);
		initTitle(context, "商品管理");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the progress dialog also cancels the pending post, so its response is not
		// handled.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();

		requestData();
	}

	private void initView() {
		title_right_tv.setOnClickListener(this);
		layout_commodity_management_lv = (ListView) findViewById(R.id.layout_commodity_management_lv);
		layout_commodity_management_edit = (TextView) findViewById(R.id.layout_commodity_management_edit);
		layout_commodity_management_edit.setOnClickListener(this);
		layout_commodity_management_del = (TextView) findViewById(R.id.layout_commodity_management_del);
		layout_commodity_management_del.setOnClickListener(this);
		layout_commodity_management_up = (TextView) findViewById(R.id.layout_commodity_management_up);
		layout_commodity_management_up.setOnClickListener(this);
		layout_commodity_management_down = (TextView) findViewById(R.id.layout_commodity_management_down);
		layout_commodity_management_down.setOnClickListener(this);
	}

	/**
	 * Builds a new adapter over the same list object, used when the list was cleared for the first
	 * page.
	 */
	private void setAdapterList() {
		adapter = new CommodityManagementAdapter(context, list, this);
		layout_commodity_management_lv.setAdapter(adapter);
	}

	/**
	 * Only traderid, page and pagesize carry values; every filter is sent as an empty string.
	 */
	private void requestData() {
		isshow = 1;
		GetProductListRequest request = new GetProductListRequest(this);
		request.traderid = PreManager.instance(context).getTraderId();
		request.cateid = "";
		request.productname = "";
		request.productbrand = "";
		request.saleprice = "";
		request.description = "";
		request.commentflag = "";
		request.hotflag = "";
		request.salenumber = "";
		request.salepriceend = "";
		request.salepricestart = "";
		request.newflag = "";
		request.type = "";
		request.page = page;
		request.pagesize = pagesize;
		mAsyncHttp.postData(request);
	}
	/**
	 * Takes the product off sale; isshow 2 makes the reply parse as a plain Response and triggers
	 * the reload path.
	 */
	private void requestData2(String productid) {
		isshow = 2;
		DownProductRequest request = new DownProductRequest(this);
		request.productid=productid;
		mAsyncHttp.postData(request);
	}
	private void requestDataUp(String productid) {
		isshow = 2;
		UpProductRequest request = new UpProductRequest(this);
		request.productid=productid;
		mAsyncHttp.postData(request);
	}
	private void requestDataDelete(String data) {
		isshow = 2;
		DeleteProductRequest request = new DeleteProductRequest(this);
		request.productid=data;
		mAsyncHttp.postData(request);
	}
	/**
	 * Mode 3 makes the reply parse as ParainterfcaeResponse, whose code is stored in the code
	 * field.
	 */
	private void requestDataFcae() {
		isshow = 3;
		ParainterfcaeRequest request = new ParainterfcaeRequest(this);
		request.paracode = "set.product.upordown";
		mAsyncHttp.postData(request);
	}

	@Override
	public void onCheck(boolean isChecked, int position) {
		super.onCheck(isChecked, position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_commodity_management_edit:
			if (index == -1) {
				CustomToast.showToast(context, "请选择商品");
				return;
			}
			// Opens the issue screen in update mode ("update" = "y") with the selected product's
			// fields as extras; property is passed as Serializable.
			startActivity(new Intent(context, SupplierIssueActivity.class)
					.putExtra("update", "y").putExtra("cateId",
							list.get(index).cateId).putExtra("cateName",
							list.get(index).cateName).putExtra("productId",
							list.get(index).productId).putExtra("productName",
							list.get(index).productName).putExtra("salePrice",
							list.get(index).salePrice).putExtra("remainNumber",
							list.get(index).remainNumber).putExtra(
							"pictureUrl", list.get(index).picture).putExtra(
							"delivery", list.get(index).delivery).putExtra(
							"description", list.get(index).description)
					.putExtra("ensuureService", list.get(index).ensuureService)
					.putExtra("productSpec", list.get(index).productSpec)
					.putExtra("deliveryFlag", list.get(index).deliveryFlag)
					.putExtra("deliveryPrice", list.get(index).deliveryPrice)
					.putExtra("property", (Serializable) list.get(index).property));
			break;
		case R.id.layout_commodity_management_del:
			if (index == -1) {
				CustomToast.showToast(context, "请选择商品");
				return;
			}
			// A productFlag of "1" blocks deletion.
			if("1".equals(list.get(index).productFlag)){
				CustomToast.showToast(context, "已上架的商品不可删除");
				return;
			}
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setMessage("是否删除该商品？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The row is read from index when the user confirms, not when
									// the dialog opened.
									requestDataDelete(list
											.get(index).productId);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			break;
		case R.id.layout_commodity_management_up:
			if (index == -1) {
				CustomToast.showToast(context, "请选择商品");
				return;
			}
			// A productFlag of "2" blocks the up action, and so does a lookup code of "0".
			if("2".equals(list.get(index).productFlag)){
				CustomToast.showToast(context, "已删除的商品不可上架");
				return;
			}
			if ("0".equals(code)) {
				CustomToast.showToast(context, "上架功能已关闭");
				return;
			}
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setMessage("是否上架该商品？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									requestDataUp(list
											.get(index).productId);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			break;
		case R.id.layout_commodity_management_down:
			if (index == -1) {
				CustomToast.showToast(context, "请选择商品");
				return;
			}
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setMessage("是否下架该商品？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									requestData2(list
											.get(index).productId);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			break;
		case R.id.title_right_tv:
			startActivity(new Intent(this, NewAddressActivity.class));
			break;
		}
	}

	@Override
	public void onClick(int position, int type) {
		super.onClick(position, type);
		switch (type) {
		case 1:
			Intent intent = new Intent(this, CommodityInfoActivity.class);
			intent.putExtra("productId", list.get(position).productId);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case 2:
			index = position;
			break;
		}
	}

	@Override
	public void startListener() {
		// Shows the shared progress dialog only if it is not already visible, so chained requests
		// reuse one dialog.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response reponse) {
		if (reponse != null) {
			if (isshow == 1) {
				GetProductListResponse response = (GetProductListResponse) reponse;
				if ("1".equals(response.decode)) {
					// With page at 0 or 1 the list is cleared before the new rows are appended.
					if (page <= 1) {
						list.clear();
					}
					if (response.data != null) {
						pageCount = response.pagecount;
						// page takes the server's value. For example, if the reply has page 1, the
						// list is rebuilt through setAdapterList; if it has page 3, the rows are
						// appended and the adapter is notified.
						page = response.page;
						for (int i = 0; i < response.data.size(); i++) {
							list.add(response.data.get(i));
						}
						if (page > 1) {
							adapter.notifyDataSetChanged();
						} else {
							setAdapterList();
						}
					} else {
						CustomToast.showToast(context, response.info);
						// Resets the adapter even when data is null, so the list view shows the
						// cleared or unchanged list.
						setAdapterList();
					}
				} else {
					CustomToast.showToast(context, response.info);
				}
				// Runs after every list response, whatever its decode, so the up/down switch is
				// refreshed each time the list loads.
				requestDataFcae();
			} else if (isshow == 3) {
				ParainterfcaeResponse response = (ParainterfcaeResponse) reponse;
				if ("1".equals(response.decode)) {
					// Stored only when decode is "1"; otherwise code keeps its previous value.
					code = response.data.code;
				}
			} else {
				// Action replies with decode "1" or "2" both clear the list and the selection and
				// reload. Because page still holds the last server page, a reply page of 1
				// rebuilds the adapter on reload.
				if ("1".equals(reponse.decode)) {
					list.clear();
					index = -1;
					requestData();
					CustomToast.showToast(context, reponse.info);
				}else if("2".equals(reponse.decode)){
					list.clear();
					index = -1;
					requestData();
					CustomToast.showToast(context, reponse.info);
				} else {
					CustomToast.showToast(context, reponse.info);
				}
			}
			// Dismissed after the branch work, which may already have posted a follow-up request.
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only if the dialog was still showing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Maps isshow to the response class used for parsing: 3 to ParainterfcaeResponse, 1 to
		// GetProductListResponse, and anything else, including mode 2, to the base Response.
		if (isshow == 3) {
			return ParainterfcaeResponse.class;
		} else if (isshow == 1) {
			return GetProductListResponse.class;
		}
		return Response.class;
	}

}
