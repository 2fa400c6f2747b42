/*
 * Shows the signed-in user's orders in a list under five tabs, "all" plus four status tabs, and
 * lets the user act on each order. The "T" extra picks the role: "1" relabels the tabs, adds the
 * stored trader id to list requests and shifts each tab's type code up by one. The "mc" extra
 * picks the opening tab. Every request goes through the one AsyncHttp and first stores a code in
 * requestIndex, which getReponseClass reads to choose the reply class and finishListener reads to
 * decide how to handle the reply. Order actions arrive from the adapter through onClick(position,
 * type), and a successful status change or payment reloads the current tab.
 */
package com.lantelin.sc.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.AutomaticRequest;
import com.lantelin.sc.net.request.CancelOrderRequest;
import com.lantelin.sc.net.request.GetCarStatusListRequest;
import com.lantelin.sc.net.request.GetOrderRequest;
import com.lantelin.sc.net.request.PayShopOrderRequest;
import com.lantelin.sc.net.request.UserInfoRequest;
import com.lantelin.sc.net.response.GetProductListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserInfoResponse;
import com.lantelin.sc.shopping.adapter.OrderAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.Commodity;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements View.OnClickListener,
		AsyncHttp.AsyncHttpListener {
	private DisplayMetrics displaysMetrics;
	private int width;
	/**
	 * Gap in pixels between tab cursors, also used as the cursor's left margin; set in initView.
	 */
	private int juliwidth;
	/**
	 * Distance in pixels the cursor moves per tab; tab k sits k times this value from the cursor's
	 * laid-out position.
	 */
	private int tabOffset;
	/**
	 * Tab index that setSelect compares against to skip replaying the slide: 0 is "all", 1 to 4
	 * are the status tabs.
	 */
	private int currIndex;
	private ImageView cursor1;

	private Context context;
	private ListView layout_order_lv;

	private TextView my_order_tvall, my_order_tv1, my_order_tv2, my_order_tv3,
			my_order_tv4;
	private LinearLayout my_order_lin2;
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;

	private OrderAdapter adapter;
	private List<Commodity> list = new ArrayList<Commodity>();

	/**
	 * Code of the last request sent: 0 order list, 1 status change, 2 payment, 3 AutomaticRequest,
	 * 4 car status, 5 user info. getReponseClass and finishListener both read it, so each request
	 * method sets it before postData, and it only ever describes the latest request.
	 */
	private int requestIndex = 0;
	private int cursourwidth;

	/**
	 * Order type code sent with each list request; kept in a field so onResume and successful
	 * actions reload the same tab.
	 */
	private String type = "0";
	/**
	 * Role from the "T" extra; only "1" changes labels, type codes, trader id and the meaning of
	 * action 5.
	 */
	private String role = "";
	/**
	 * Opening tab from the "mc" extra: "1" to "4" select a status tab, and anything else, null
	 * included, selects "all".
	 */
	private String selectedTab = "";
	/**
	 * Set to "5" only when role "1" opens the fourth tab.
	 */
	private String tType = "";
	/**
	 * Set in the buyer role so AutomaticRequest is sent once the first order list reply is handled.
	 */
	private boolean automaticPending = false;

	/**
	 * The loading dialog is built before initView because initView already sends the first list
	 * request; cancelling the dialog cancels the pending post.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_order);
		initTitle(context, "我的订单");
		this.imgTitleBack.setVisibility(View.VISIBLE);
		context = OrderActivity.this;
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
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// For role "1" the tabs read awaiting shipment, awaiting receipt, received and complaints;
		// otherwise only the fourth tab is relabelled as received.
		role = getIntent().getStringExtra("T");
		selectedTab = getIntent().getStringExtra("mc");
		layout_order_lv = (ListView) findViewById(R.id.layout_order_lv);

		displaysMetrics = StringUtil.getDisplayMetrics(this);
		width = displaysMetrics.widthPixels; // 手机屏幕的宽度像素值
		cursourwidth = StringUtil.dip2px(this, 60.0F);// 游标宽度
		// Three cursor widths are taken off the screen width and the rest is split into 25 integer
		// parts. Example: a 1080 px screen with a 180 px cursor gives (1080 - 540) / 25 = 21 (21.6
		// truncated), so tabOffset = 21 * 2 + 180 = 222.
		juliwidth = (width - cursourwidth * 3) / 25;
		tabOffset = juliwidth * 2 + cursourwidth;// 游标偏移位

		my_order_tv1 = (TextView) findViewById(R.id.my_order_tv1);
		my_order_tv1.setOnClickListener(this);

		my_order_tv2 = (TextView) findViewById(R.id.my_order_tv2);
		my_order_tv2.setOnClickListener(this);

		my_order_tv3 = (TextView) findViewById(R.id.my_order_tv3);
		my_order_tv3.setOnClickListener(this);

		my_order_tv4 = (TextView) findViewById(R.id.my_order_tv4);
		my_order_tv4.setOnClickListener(this);
		if ("1".equals(role)) {
			initTitle(context, "订单管理");
			this.imgTitleBack.setVisibility(View.VISIBLE);
			my_order_tv1.setText("待发货");
			my_order_tv2.setText("待收货");
			my_order_tv3.setText("已收货");
			my_order_tv4.setText("投诉");
		} else {
			initTitle(context, "我的订单");
			this.imgTitleBack.setVisibility(View.VISIBLE);
			my_order_tv4.setText("已收货");
			// Only the buyer role sends AutomaticRequest, after the first order list reply. Its
			// generic Response goes through
			// the last branch of finishListener, which reloads the list when decode is "1".
			automaticPending = true;
		}

		my_order_tvall = (TextView) findViewById(R.id.my_order_tvall);

		my_order_tvall.setOnClickListener(this);
		my_order_lin2 = (LinearLayout) findViewById(R.id.my_order_lin2);
		// The cursor is a green bar 4 dp high added in code; tab changes move it by translation,
		// never by changing its layout params.
		cursor1 = new ImageView(this);
		cursor1.setBackgroundColor(Color.parseColor("#46E275"));
		LinearLayout.LayoutParams cursor1_lp = new LinearLayout.LayoutParams(cursourwidth,
				StringUtil.dip2px(this, 4.0F));
		cursor1_lp.setMargins(juliwidth, 0, 0, 0);
		cursor1.setLayoutParams(cursor1_lp);
		my_order_lin2.addView(cursor1);

		// currIndex stays 1 whichever tab is opened below, so the next setSelect compares against
		// 1.
		currIndex = 1;
		// Each branch maps the opening tab to a type code (role "1" adds one to the tab number,
		// other roles use it as is), highlights that tab and slides the cursor from the previous
		// tab's offset to its own; setFillAfter keeps the bar where the slide ends.
		if ("1".equals(selectedTab)) {
			if ("1".equals(role)) {
				type = "2";
			} else {
				type = "1";
			}
			my_order_tv1.setTextColor(Color.parseColor("#46E275"));
			my_order_tv2.setTextColor(Color.parseColor("#555555"));
			my_order_tv3.setTextColor(Color.parseColor("#555555"));
			my_order_tv4.setTextColor(Color.parseColor("#555555"));
			my_order_tvall.setTextColor(Color.parseColor("#555555"));

			Animation animation = new TranslateAnimation(0, tabOffset, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursor1.startAnimation(animation);

		} else if ("2".equals(selectedTab)) {
			if ("1".equals(role)) {
				type = "3";
			} else {
				type = "2";
			}
			my_order_tv1.setTextColor(Color.parseColor("#555555"));
			my_order_tv2.setTextColor(Color.parseColor("#46E275"));
			my_order_tv3.setTextColor(Color.parseColor("#555555"));
			my_order_tv4.setTextColor(Color.parseColor("#555555"));
			my_order_tvall.setTextColor(Color.parseColor("#555555"));

			Animation animation = new TranslateAnimation(tabOffset,
					tabOffset * 2, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursor1.startAnimation(animation);

		} else if ("3".equals(selectedTab)) {
			if ("1".equals(role)) {
				type = "4";
			} else {
				type = "3";
			}
			my_order_tv1.setTextColor(Color.parseColor("#555555"));
			my_order_tv2.setTextColor(Color.parseColor("#555555"));
			my_order_tv3.setTextColor(Color.parseColor("#46E275"));
			my_order_tv4.setTextColor(Color.parseColor("#555555"));
			my_order_tvall.setTextColor(Color.parseColor("#555555"));

			Animation animation = new TranslateAnimation(tabOffset * 2,
					tabOffset * 3, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursor1.startAnimation(animation);

		} else if ("4".equals(selectedTab)) {
			if ("1".equals(role)) {
				type = "5";
				tType = "5";
			} else {
				type = "4";
			}
			my_order_tv1.setTextColor(Color.parseColor("#555555"));
			my_order_tv2.setTextColor(Color.parseColor("#555555"));
			my_order_tv3.setTextColor(Color.parseColor("#555555"));
			my_order_tv4.setTextColor(Color.parseColor("#46E275"));
			my_order_tvall.setTextColor(Color.parseColor("#555555"));

			Animation animation = new TranslateAnimation(tabOffset * 3,
					tabOffset * 4, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursor1.startAnimation(animation);

		} else {
			type = "0";
			my_order_tv1.setTextColor(Color.parseColor("#555555"));
			my_order_tv2.setTextColor(Color.parseColor("#555555"));
			my_order_tv3.setTextColor(Color.parseColor("#555555"));
			my_order_tv4.setTextColor(Color.parseColor("#555555"));
			my_order_tvall.setTextColor(Color.parseColor("#46E275"));

			Animation animation = new TranslateAnimation(tabOffset, 0, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursor1.startAnimation(animation);
		}

		// Old items are dropped before the first reply refills the list.
		list.clear();
		requestData(type);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so opening the screen sends a second list request; the
		// list is not cleared here, so a reply with null data keeps the items already shown.
		requestData(type);
	}

	private void setAdapterList() {
		// A fresh adapter wraps the same shared list on every list reply, so the view always shows
		// the list's current contents.
		adapter = new OrderAdapter(context, list, OrderActivity.this, role);
		layout_order_lv.setAdapter(adapter);
	}

	// 请求订单列表
	private void requestData(String type) {
		// The type parameter shadows the field, and callers pass the field. Role "1" sends the
		// stored trader id; any other role sends an empty one.
		requestIndex = 0;
		GetOrderRequest request = new GetOrderRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		if ("1".equals(role)) {
			request.traderid = PreManager.instance(context).getTraderId();
		} else {
			request.traderid = "";
		}
		request.type = type;
		mAsyncHttp.postData(request);
	}

	// 更改订单状态
	private void requestDataType(String orderid, String orderstatus, String type) {
		// Carries every status change: cancel (status "4", type "0"), buyer cancel (status "6",
		// empty type) and confirm receipt (status "3", type "1"). The reply is a plain Response.
		requestIndex = 1;
		CancelOrderRequest request = new CancelOrderRequest(this);
		request.orderid = orderid;
		request.orderstatus = orderstatus;
		request.type = type;
		mAsyncHttp.postData(request);
	}

	/**
	 * sumprice arrives already cut to a whole number by the caller; the reply is a plain Response.
	 */
	private void requestDataPay(String orderid, String sumprice) {
		requestIndex = 2;
		PayShopOrderRequest request = new PayShopOrderRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		request.orderid = orderid;
		request.sumprice = sumprice;
		mAsyncHttp.postData(request);
	}

	private void requestData2() {
		// Sent once, from the first order list reply while automaticPending is set.
		requestIndex = 3;
		AutomaticRequest request = new AutomaticRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}

	private void requestData2SC() {
		// finishListener does not read this reply; it only follows it with a user info request.
		requestIndex = 4;
		GetCarStatusListRequest request = new GetCarStatusListRequest(context);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}

	/**
	 * Adapter callback: position indexes list and type names the action, and unlisted types do
	 * nothing. Each action reads list.get(position) when it runs, inside the dialog buttons too,
	 * so a reload between showing a dialog and tapping it reads the reloaded list.
	 */
	@Override
	public void onClick(final int position, int type) {
		super.onClick(position, type);
		switch (type) {
		case 1:// 点击取消订单按钮
			requestDataType(list.get(position).orderId, "4", "0");
			break;
		case 3:// 交易
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确认兑换吗？");
			builder.setMessage("商品合计:" + list.get(position).unitPrice);
			builder.setPositiveButton("兑换",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The stored balance and the unit price must both parse as numbers, or
							// parseDouble throws. The check uses the full price, but the amount
							// sent drops the fraction: a price of "12.8" passes against a balance
							// of 12.8 and is sent as "12".
							double yu = Double.parseDouble(PreManager
									.instance(context).getRemainCurrency());
							if (Double.parseDouble(list.get(position).unitPrice) > yu) {
								CustomToast.showToast(context, "您的余额不足");
							} else {
								int price = (int) Double
										.parseDouble(list.get(position).unitPrice);
								requestDataPay(list.get(position).orderId, ""
										+ price);
							}
							dialog.dismiss();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			break;
		case 2:// 查看物流；已收货时为退换货
			// Status "3" opens return or exchange for this order; any other status opens logistics
			// without an order id.
			if ("3".equals(list.get(position).orderStatus)) {
				startActivity(new Intent(this, ShopBackActivity.class).putExtra("orderId", list.get(position).orderId));
			} else {
				startActivity(new Intent(this, ShopLogisticsActivity.class));
			}
			break;
		case 4:// 投诉
			startActivity(new Intent(this, CompllaintsActivity.class).putExtra(
					"orderId", list.get(position).orderId));
			break;
		case 5:// 查看投诉详情或更改订单状态
			// Role "1" opens complaint details with "T" set to "t".
			if ("1".equals(role)) {
				startActivity(new Intent(context,CompllaintsInfoActivity.class).putExtra("T", "t")
						.putExtra("orderId", list.get(position).orderId));
			} else {
				// Status "6" with an empty type: the buyer cancels an unpaid order.
				requestDataType(list.get(position).orderId, "6", "");
			}
			break;
		case 6:// 确认收货
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("提示");
			builder2.setMessage("确认收货吗？");
			builder2.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Status "3" with type "1" confirms receipt; success reloads the
							// current tab.
							requestDataType(list.get(position).orderId, "3", "1");
							dialog.dismiss();
						}
					});

			builder2.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder2.create().show();
			break;
		case 7:// 查看物流信息
			// Opens logistics for the order with status "2".
			startActivity(new Intent(this, SupplierLogisticsActivity.class)
					.putExtra("orderId", list.get(position).orderId).putExtra(
							"status", "2"));
			break;
		case 9:// 点击跳转详情
			startActivity(new Intent(context, OrderInfoActivity.class)
					.putExtra("orderId", list.get(position).orderId).putExtra(
							"orderName", list.get(position).productName)
					.putExtra("orderPic", list.get(position).pictureUrl)
					.putExtra("productId", list.get(position).productId));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab clears the list before requesting, so old items vanish while loading; the type
		// codes match initView's mapping.
		switch (v.getId()) {
		case R.id.my_order_tv1:
			// Reset to 0 first so setSelect(1) always replays the slide, even when tab 1 is
			// already current.
			currIndex = 0;
			setSelect(1);
			list.clear();
			if ("1".equals(role)) {
				type = "2";
			} else {
				type = "1";
			}
			requestData(type);
			break;
		case R.id.my_order_tv2:
			setSelect(2);
			list.clear();
			if ("1".equals(role)) {
				type = "3";
			} else {
				type = "2";
			}
			requestData(type);
			break;
		case R.id.my_order_tv3:
			setSelect(3);
			list.clear();
			if ("1".equals(role)) {
				type = "4";
			} else {
				type = "3";
			}
			requestData(type);
			break;
		case R.id.my_order_tv4:
			setSelect(4);
			list.clear();
			if ("1".equals(role)) {
				type = "5";
				tType = "5";
			} else {
				type = "4";
			}
			requestData(type);
			break;
		case R.id.my_order_tvall:
			setSelect(0);
			list.clear();
			type = "0";
			requestData(type);
			break;
		}

	}

	/**
	 * Highlights tab i, greys the others, then slides the cursor unless i is already current. Each
	 * slide starts at the offset of the tab to the left of i (tab 0 from tab 1), not at the
	 * cursor's current spot: going from tab 3 to tab 1 jumps the bar to 0, then slides it to
	 * tabOffset. Values outside 0 to 4 change nothing on screen but still set currIndex.
	 */
	public void setSelect(int i) {
		if (i == 0) {
			my_order_tv1.setTextColor(Color.parseColor("#555555"));
			my_order_tv2.setTextColor(Color.parseColor("#555555"));
			my_order_tv3.setTextColor(Color.parseColor("#555555"));
			my_order_tv4.setTextColor(Color.parseColor("#555555"));
			my_order_tvall.setTextColor(Color.parseColor("#46E275"));

			if (currIndex != 0) {
				Animation animation = new TranslateAnimation(tabOffset, 0, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}

		} else if (i == 1) {
			my_order_tv2.setTextColor(Color.parseColor("#555555"));
			my_order_tv1.setTextColor(Color.parseColor("#46E275"));
			my_order_tv3.setTextColor(Color.parseColor("#555555"));
			my_order_tv4.setTextColor(Color.parseColor("#555555"));
			my_order_tvall.setTextColor(Color.parseColor("#555555"));

			if (currIndex != 1) {
				Animation animation = new TranslateAnimation(0, tabOffset, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}

		} else if (i == 2) {
			my_order_tv3.setTextColor(Color.parseColor("#555555"));
			my_order_tv1.setTextColor(Color.parseColor("#555555"));
			my_order_tv2.setTextColor(Color.parseColor("#46E275"));
			my_order_tv4.setTextColor(Color.parseColor("#555555"));
			my_order_tvall.setTextColor(Color.parseColor("#555555"));

			if (currIndex != 2) {
				Animation animation = new TranslateAnimation(tabOffset,
						tabOffset * 2, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}

		} else if (i == 3) {
			my_order_tv4.setTextColor(Color.parseColor("#555555"));
			my_order_tv1.setTextColor(Color.parseColor("#555555"));
			my_order_tv2.setTextColor(Color.parseColor("#555555"));
			my_order_tv3.setTextColor(Color.parseColor("#46E275"));
			my_order_tvall.setTextColor(Color.parseColor("#555555"));

			if (currIndex != 3) {
				Animation animation = new TranslateAnimation(tabOffset * 2,
						tabOffset * 3, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}

		} else if (i == 4) {
			my_order_tv4.setTextColor(Color.parseColor("#46E275"));
			my_order_tv1.setTextColor(Color.parseColor("#555555"));
			my_order_tv2.setTextColor(Color.parseColor("#555555"));
			my_order_tv3.setTextColor(Color.parseColor("#555555"));
			my_order_tvall.setTextColor(Color.parseColor("#555555"));

			if (currIndex != 4) {
				Animation animation = new TranslateAnimation(tabOffset * 3,
						tabOffset * 4, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		}
		currIndex = i;
	}

	/**
	 * Shows the shared loading dialog unless it is already up, so back-to-back requests reuse one
	 * dialog. Touching outside doesn't close it; cancelling it aborts the post through the
	 * listener set in onCreate.
	 */
	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	/**
	 * Dispatches on requestIndex as it stands when the reply arrives. A null result does nothing
	 * at all, so the loading dialog stays open.
	 */
	@Override
	public void finishListener(Response result) {
		if (result != null) {
			if (requestIndex == 0) {
				GetProductListResponse response = (GetProductListResponse) result;
				// On decode "1" with data the list is replaced. Null data keeps whatever the list
				// holds: empty after a tab click, the old items after onResume. Any other decode
				// empties the list.
				if ("1".equals(response.decode)) {
					if (response.data != null) {
						list.clear();
						for (int i = 0; i < response.data.size(); i++) {
							list.add(response.data.get(i));
						}

						setAdapterList();
						adapter.notifyDataSetChanged();
					} else {
						setAdapterList();
					}
				} else {
					list.clear();
					setAdapterList();
					adapter.notifyDataSetChanged();
				}
				// The flag is cleared before sending, so the reload that a successful
				// AutomaticRequest triggers, which comes back through this branch, does not send
				// it again.
				if (automaticPending) {
					automaticPending = false;
					requestData2();
				}
			} else if (requestIndex == 4) {
				requestDataUserInfo();
			} else if (requestIndex == 5) {
				// Only the first element's remainCurrency is stored; it is the balance that action
				// 3 checks prices against.
				UserInfoResponse response = (UserInfoResponse) result;
				if ("1".equals(response.decode)) {
					if (response.data != null) {
						PreManager.instance(context).saveRemainCurrency(
								"" + response.data.get(0).remainCurrency);
					}
				}
			} else {
				// Status changes, payment and AutomaticRequest land here: decode "1" clears the
				// list and reloads the current tab, and the reply's info is toasted either way.
				Response commonResponse = result;
				if ("1".equals(commonResponse.decode)) {
					list.clear();
					requestData(type);
					CustomToast.showToast(context, commonResponse.info);
				} else {
					CustomToast.showToast(context, commonResponse.info);
				}
			}

			// Runs after the branch, which may already have started a reload.
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable t) {
		// The error toast shows only if the dialog was still up, so a failure after the user
		// cancelled the dialog stays silent.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		if (requestIndex == 0) {
			return GetProductListResponse.class;
		} else if (requestIndex == 5) {
			return UserInfoResponse.class;
		} else {
			return Response.class;
		}
	}

	private void requestDataUserInfo() {
		// Code 5 makes the reply parse as UserInfoResponse, whose balance finishListener saves.
		requestIndex = 5;
		UserInfoRequest request = new UserInfoRequest(context);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}
}
