/*
 * Shows the supplier's menu screen and fills it by running a chain of server requests one after
 * another, driven by requestIndex. Step 0 reads whiteBlack from the trader certificate info, and
 * step 1 checks whether shop categories exist. Steps 2 to 5 count orders for types "2" to "5" into
 * four badges, and step 6 reads the delivery state. Each reply reaches finishListener, which
 * stores its result and posts the next step, while getReponseClass tells AsyncHttp which reply
 * type to parse for the current index. The stored whiteBlack, isNull and delivery values later
 * decide whether the publish button opens SupplierIssueActivity.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.DeliveryInfoRequest;
import com.lantelin.sc.net.request.GetOrderRequest;
import com.lantelin.sc.net.request.GetTraderShopCateListRequest;
import com.lantelin.sc.net.request.GetTradercertInfoRequest;
import com.lantelin.sc.net.response.GetProductListResponse;
import com.lantelin.sc.net.response.GetTraderShopCateListResponse;
import com.lantelin.sc.net.response.GetTradercertInfoResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

/**
 * 供应商菜单
 */
public class SupplierMenuActivity extends BaseActivity implements
		View.OnClickListener, AsyncHttp.AsyncHttpListener {

	private Context context;
	/**
	 * Used by every step; this activity is both its context and its listener, so every reply or
	 * failure comes back to the methods at the end of this class.
	 */
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;

	private ImageView supplier_finsh;
	private RelativeLayout supplier_order;
	private TextView supplier_center_daifukuan;
	private TextView supplier_center_daifahuo;
	private TextView supplier_center_daishouhuo;
	private TextView supplier_setclass_tv;

	private TextView supplier_issue_tv;
	private TextView supplier_compllaints_tv;
	private TextView supplier_manager_tv;
	private TextView supplier_proceeds_tv;
	private TextView supplier_property_tv;
	/**
	 * Set by step 1 to 1 when the category list reply has decode "1", otherwise 0. It starts at 0,
	 * so publishing is refused until step 1 has replied.
	 */
	private int isNull = 0;
	/**
	 * Index of the request last posted: 0 is cert info, 1 is the category list, 2 to 5 are the
	 * order queries, and 6 is delivery info. finishListener and getReponseClass both branch on it.
	 */
	private int requestIndex = 0;

	private TextView supplier_center_daifukuan_num;
	private TextView supplier_center_daifahuo_num;
	private TextView supplier_center_daishouhuo_num;
	private TextView supplier_compllaints_tv_num;
	private TextView supplier_name; 
	private ImageView mine_imageview;
	
	/**
	 * Empty until step 0 succeeds; only the exact value "0" blocks publishing.
	 */
	private String whiteBlack = "";
	/**
	 * Starts at "1", so this check does not block publishing before step 6 replies. Step 6 then
	 * overwrites it with the reply's decode, and deliveryInfo with the reply's info, which is the
	 * toast text shown when decode is not "1".
	 */
	private String delivery = "1";
	private String deliveryInfo = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog cancels the post in flight.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		// initView must run before the chain starts, because the replies write into the badge
		// views it looks up.
		initView();
		requestDataOff();
	}

	/**
	 * Step 0. It resets requestIndex so the reply is parsed as cert info.
	 */
	private void requestDataOff() {
		requestIndex = 0;
		GetTradercertInfoRequest request = new GetTradercertInfoRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}

	/**
	 * Step 1. On a restart the chain resumes here once step 0 has replied, so whiteBlack is not
	 * fetched again and keeps its earlier value.
	 */
	private void requestData() {// 查询商铺
		requestIndex = 1;
		GetTraderShopCateListRequest request = new GetTraderShopCateListRequest(
				this);
		request.traderid = PreManager.instance(context).getTraderId();
		mAsyncHttp.postData(request);
	}

	private void initView() {
		mine_imageview = (ImageView) findViewById(R.id.mine_imageview);
		supplier_name = (TextView) findViewById(R.id.supplier_name);
		
		// An empty, null or literal "null" stored image falls back to a built-in drawable.
		String smallImage=PreManager.instance(context).getSmallImage();
		if (!"".equals(smallImage) && smallImage!=null && !"null".equals(smallImage)) {
			BitmapUtil.display(this, mine_imageview,smallImage);
		}else {
			mine_imageview.setBackgroundResource(R.drawable.menu_month_selected);
		}
		// Without a stored nickname, the stored mobile number is shown instead.
		String nickName=PreManager.instance(context).getNickName();
		if (!"".equals(nickName) && nickName!=null && !"".equals(nickName)) {
			supplier_name.setText(PreManager.instance(context).getNickName());
		}else {
			supplier_name.setText(PreManager.instance(context).getMobile());
		}
		supplier_finsh = (ImageView) findViewById(R.id.supplier_finsh);
		supplier_finsh.setOnClickListener(this);
		supplier_order = (RelativeLayout) findViewById(R.id.supplier_order);
		supplier_order.setOnClickListener(this);
		supplier_setclass_tv = (TextView) findViewById(R.id.supplier_setclass_tv);
		supplier_setclass_tv.setOnClickListener(this);
		supplier_issue_tv = (TextView) findViewById(R.id.supplier_issue_tv);
		supplier_issue_tv.setOnClickListener(this);
		supplier_compllaints_tv = (TextView) findViewById(R.id.supplier_compllaints_tv);
		supplier_compllaints_tv.setOnClickListener(this);
		supplier_center_daifukuan = (TextView) findViewById(R.id.supplier_center_daifukuan);
		supplier_center_daifukuan.setOnClickListener(this);
		supplier_center_daifahuo = (TextView) findViewById(R.id.supplier_center_daifahuo);
		supplier_center_daifahuo.setOnClickListener(this);
		supplier_center_daishouhuo = (TextView) findViewById(R.id.supplier_center_daishouhuo);
		supplier_center_daishouhuo.setOnClickListener(this);

		// These badge views get no click listener; steps 2 to 5 fill them in this order.
		supplier_center_daifukuan_num = (TextView) findViewById(R.id.supplier_center_daifukuan_num);
		supplier_center_daifahuo_num = (TextView) findViewById(R.id.supplier_center_daifahuo_num);
		supplier_center_daishouhuo_num = (TextView) findViewById(R.id.supplier_center_daishouhuo_num);
		supplier_compllaints_tv_num = (TextView) findViewById(R.id.supplier_compllaints_tv_num);

		supplier_manager_tv = (TextView) findViewById(R.id.supplier_manager_tv);
		supplier_manager_tv.setOnClickListener(this);
		supplier_proceeds_tv = (TextView) findViewById(R.id.supplier_proceeds_tv);
		supplier_proceeds_tv.setOnClickListener(this);
		supplier_property_tv = (TextView) findViewById(R.id.supplier_property_tv);
		supplier_property_tv.setOnClickListener(this);

	}

	/**
	 * Steps 2 to 5 post the same order query with only the type changed, from "2" to "5". Each
	 * reply fills one badge and then posts the next query.
	 */
	private void requestDataNum1() {
		requestIndex = 2;
		GetOrderRequest request = new GetOrderRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		request.traderid = PreManager.instance(context).getTraderId();
		request.type = "2";
		mAsyncHttp.postData(request);
	}

	private void requestDataNum2() {
		requestIndex = 3;
		GetOrderRequest request = new GetOrderRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		request.traderid = PreManager.instance(context).getTraderId();
		request.type = "3";
		mAsyncHttp.postData(request);
	}

	private void requestDataNum3() {
		requestIndex = 4;
		GetOrderRequest request = new GetOrderRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		request.traderid = PreManager.instance(context).getTraderId();
		request.type = "4";
		mAsyncHttp.postData(request);
	}

	private void requestDataNum4() {
		requestIndex = 5;
		GetOrderRequest request = new GetOrderRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		request.traderid = PreManager.instance(context).getTraderId();
		request.type = "5";
		mAsyncHttp.postData(request);
	}

	/**
	 * Step 6, the last in the chain; its reply posts nothing further.
	 */
	private void requestDataDeliveryinfo() {// 验证
		requestIndex = 6;
		DeliveryInfoRequest request = new DeliveryInfoRequest(this);
		request.traderid = PreManager.instance(context).getTraderId();
		mAsyncHttp.postData(request);
	}

	@Override
	protected void onRestart() {
		// Cancels any post in flight, then restarts the chain. It starts from step 0 only if no
		// non-null reply to step 0 has arrived; otherwise it starts from step 1, so categories,
		// badges and delivery state are refreshed each time the user returns to this screen.
		super.onRestart();
		mAsyncHttp.cancelPost();
		if (requestIndex == 0) {
			requestDataOff();
		} else {
			requestData();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.supplier_finsh:
			finish();
			break;
		case R.id.supplier_setclass_tv:
			startActivity(new Intent(SupplierMenuActivity.this,
					SupplierSetClassActivity.class));
			break;
		case R.id.supplier_issue_tv:
			// Publishing checks run in this order: a whiteBlack of "0" blocks, then any delivery
			// other than "1" shows deliveryInfo, then isNull must be 1.
			if("0".equals(whiteBlack)){
				CustomToast.showToast(context, "已经被禁止上架商品，有问题联系管理员");
				return;
			}
			if(!"1".equals(delivery)){
				CustomToast.showToast(context, deliveryInfo);
				return;
			}
			if (isNull == 1) {
				startActivity(new Intent(SupplierMenuActivity.this,
						SupplierIssueActivity.class));
			} else {
				CustomToast.showToast(context, "请先设置商品分类");
			}
			break;
		case R.id.supplier_center_daifukuan:
			// The four shortcuts open OrderActivity with mc "1" to "4" and T "1"; supplier_order
			// passes only T.
			startActivity(new Intent(SupplierMenuActivity.this,
					OrderActivity.class).putExtra("mc", "1").putExtra("T", "1"));
			break;
		case R.id.supplier_center_daifahuo:
			startActivity(new Intent(SupplierMenuActivity.this,
					OrderActivity.class).putExtra("mc", "2").putExtra("T", "1"));
			break;
		case R.id.supplier_center_daishouhuo:
			startActivity(new Intent(SupplierMenuActivity.this,
					OrderActivity.class).putExtra("mc", "3").putExtra("T", "1"));
			break;
		case R.id.supplier_compllaints_tv:
			startActivity(new Intent(SupplierMenuActivity.this,
					OrderActivity.class).putExtra("mc", "4").putExtra("T", "1"));
			break;
		case R.id.supplier_order:
			startActivity(new Intent(SupplierMenuActivity.this,
					OrderActivity.class).putExtra("T", "1"));
			break;
		case R.id.supplier_manager_tv:
			startActivity(new Intent(SupplierMenuActivity.this,
					CommodityManagementActivity.class));
			break;
		case R.id.supplier_proceeds_tv:
			startActivity(new Intent(SupplierMenuActivity.this,
					SupplierProceedsListActivity.class));
			break;
		case R.id.supplier_property_tv:
			startActivity(new Intent(SupplierMenuActivity.this,
					PorpertySetupActivity.class));
			break;

		}
	}

	@Override
	public void finishListener(Response response) {
		// A null reply does nothing, so the chain stops at the current step. Every non-null reply
		// advances to the next step whatever its decode, so one rejected step does not skip the
		// later ones.
		if (response != null) {
			if(requestIndex == 0){
				// This cast depends on getReponseClass returning GetTradercertInfoResponse while
				// requestIndex is 0.
				GetTradercertInfoResponse response2 = (GetTradercertInfoResponse) response;
				if ("1".equals(response2.decode)) {
					whiteBlack = response2.data.whiteBlack;
				}
				requestData();
			} else if (requestIndex == 1) {
				GetTraderShopCateListResponse response2 = (GetTraderShopCateListResponse) response;
				if ("1".equals(response2.decode)) {
					isNull = 1;
				} else {
					isNull = 0;
				}
				requestDataNum1();
			} else if (requestIndex == 2) {
				GetProductListResponse response2 = (GetProductListResponse) response;
				// The badge shows the number of entries in data, so three orders show "3". A
				// decode other than "1", null data or an empty list hides it. The three branches
				// below follow the same rule for their own badges.
				if ("1".equals(response2.decode)) {
					if (response2.data != null) {
						if (response2.data.size() <= 0) {
							supplier_center_daifukuan_num.setVisibility(View.GONE);
						} else {
							supplier_center_daifukuan_num
									.setVisibility(View.VISIBLE);
							supplier_center_daifukuan_num.setText(""
									+ response2.data.size());
						}
					} else {
						supplier_center_daifukuan_num.setVisibility(View.GONE);
					}
				} else {
					supplier_center_daifukuan_num.setVisibility(View.GONE);
				}
				requestDataNum2();
			} else if (requestIndex == 3) {
				GetProductListResponse response2 = (GetProductListResponse) response;
				if ("1".equals(response2.decode)) {
					if (response2.data != null) {
						if (response2.data.size() <= 0) {
							supplier_center_daifahuo_num.setVisibility(View.GONE);
						} else {
							supplier_center_daifahuo_num
									.setVisibility(View.VISIBLE);
							supplier_center_daifahuo_num.setText(""
									+ response2.data.size());
						}
					} else {
						supplier_center_daifahuo_num.setVisibility(View.GONE);
					}
				} else {
					supplier_center_daifahuo_num.setVisibility(View.GONE);
				}
				requestDataNum3();
			} else if (requestIndex == 4) {
				GetProductListResponse response2 = (GetProductListResponse) response;
				if ("1".equals(response2.decode)) {
					if (response2.data != null) {
						if (response2.data.size() <= 0) {
							supplier_center_daishouhuo_num.setVisibility(View.GONE);
						} else {
							supplier_center_daishouhuo_num
									.setVisibility(View.VISIBLE);
							supplier_center_daishouhuo_num.setText(""
									+ response2.data.size());
						}
					} else {
						supplier_center_daishouhuo_num.setVisibility(View.GONE);
					}
				} else {
					supplier_center_daishouhuo_num.setVisibility(View.GONE);
				}
				requestDataNum4();
			} else if (requestIndex == 5) {
				GetProductListResponse response2 = (GetProductListResponse) response;
				if ("1".equals(response2.decode)) {
					if (response2.data != null) {
						if (response2.data.size() <= 0) {
							supplier_compllaints_tv_num.setVisibility(View.GONE);
						} else {
							supplier_compllaints_tv_num
									.setVisibility(View.VISIBLE);
							supplier_compllaints_tv_num.setText(""
									+ response2.data.size());
						}
					} else {
						supplier_compllaints_tv_num.setVisibility(View.GONE);
					}
				} else {
					supplier_compllaints_tv_num.setVisibility(View.GONE);
				}
				requestDataDeliveryinfo();
			} else {
				// Index 6: the plain Response's decode and info become the publishing gate.
				delivery = response.decode;
				deliveryInfo = response.info;
			}
		}
	}

	@Override
	public void failedListener(Throwable ex) {
		// Only shows a toast; no next request is posted, so the later steps run only when
		// onRestart starts the chain again.
		CustomToast.showToast(context, getString(R.string.error));
	}

	@Override
	public void startListener() {

	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Picks the reply class from requestIndex: 0 gives cert info, 1 the category list, 6 the
		// base Response, and any other index the product list type used by the order queries. Each
		// request method sets requestIndex before it posts.
		return requestIndex == 1 ? GetTraderShopCateListResponse.class
				: (requestIndex == 0 ? GetTradercertInfoResponse.class
						: (requestIndex == 6 ? Response.class
								: GetProductListResponse.class));
	}
}
