/*
 * Shows a menu of service entries that open login, in-app screens, fixed web pages in
 * ServeWebActivity, or a web page whose address the server returns. initView finds the views, and
 * initData then picks which of each pair of entries is visible from the stored agency flag.
 * initData attaches click listeners only to the visible entry of each pair, so the plain cases in
 * onClick serve agency accounts and the "1"-suffixed cases serve all others. Two entries post a
 * GetCommentedInfoListRequest through AsyncHttp, which calls startListener and then finishListener
 * or failedListener. The index field carries which entry started the request, so the callback can
 * choose the page title.
 */
package com.lantelin.sc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.lantelin.sc.buycar.BuyCarActivity;
import com.lantelin.sc.mine.MerchantCAActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetCommentedInfoListRequest;
import com.lantelin.sc.net.response.GetCommentedInfoListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.AccessSearchActivity;
import com.lantelin.sc.serve.AuthenticateActivity;
import com.lantelin.sc.serve.InventoryQueryActivity;
import com.lantelin.sc.serve.PropertyManagementActivity;
import com.lantelin.sc.serve.ServeWebActivity;
import com.lantelin.sc.start.LoginActivity;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 服务
 */
public class ServeActivity extends BaseActivity implements View.OnClickListener,
		AsyncHttp.AsyncHttpListener,SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Built in onCreate with this activity as its listener, so every request posted through it
	 * reports to startListener, finishListener and failedListener, and is decoded into the class
	 * named by getReponseClass.
	 */
	private AsyncHttp mAsyncHttp;
	private Context context;
	/**
	 * One loading dialog shared by all requests; cancelling it also cancels the post in flight,
	 * through the listener set in onCreate.
	 */
	private CustomProgressDialog pdLoading;
	private TextView carauthenticate_tv,carauthenticate_tv1, diagram_tv, map_tv, transfer_tv, website_tv,
			stock_tv, access_tv, index_tv, card_tv, card_tv1,discount_coupon_tv, property_management_tv,property_management_tv1,
			tv_car;
	/**
	 * Set to 1011 or 1012 just before each requstData call so finishListener can tell which entry
	 * asked; it stays 0 until the first such click, and any value other than 1011 gets the
	 * transfer title.
	 */
	private int index = 0;
	private TextView car_crime_tv,status_tv,ruku_tv,status_tv1,ruku_tv1;
	/**
	 * Copy of the stored agency value, re-read on every initData; only "1" selects the plain
	 * entries, and any other value selects the "1"-suffixed ones.
	 */
	private String agencyflag;
    private SwipeRefreshLayout id_swipe_serve;
    private final static int REFRESH_COMPLETE = 0X110;
    /**
     * Created on the UI thread, so its messages are handled there and may touch views; it reacts
     * only to REFRESH_COMPLETE and ignores any other message code.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case REFRESH_COMPLETE:
                	// Re-reads the agency flag and resets which entries are visible, then stops
                	// the pull-to-refresh spinner.
                	initData();
                    // 取消刷新
                    id_swipe_serve.setRefreshing(false);
                    break;
            }
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serve);
		initTitle(context, "服务");
		// Used later for PreManager lookups, request construction and toasts.
		context = this;
		mAsyncHttp = new AsyncHttp(ServeActivity.this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mAsyncHttp.cancelPost();
					}
				});
		// initView must run before initData, because initData calls methods on the views that
		// initView looks up.
		initView();
		initData();
	}

	@Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; each onResume call here is paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }
   
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
	/**
	 * Only posts the request; the result arrives later in finishListener. Callers pass the same
	 * number they stored in index, so the type sent matches the title chosen on return.
	 */
	private void requstData(String type) {
		GetCommentedInfoListRequest request = new GetCommentedInfoListRequest(
				context);
		request.type = type;
		mAsyncHttp.postData(request);
	}
	@SuppressLint("ResourceAsColor")
	private void initView() {
		 id_swipe_serve = (SwipeRefreshLayout) findViewById(R.id.id_swipe_serve);
		 id_swipe_serve.setOnRefreshListener(this);
		 // The four colors cycle in the refresh spinner.
		 id_swipe_serve.setColorScheme(android.R.color.holo_blue_bright, 
                 android.R.color.holo_green_light, 
                 android.R.color.holo_orange_light, 
                 android.R.color.holo_red_light);
		// The paired entries found from here on get no click listener in this method; initData
		// attaches listeners to whichever entry of each pair it shows.
		carauthenticate_tv = (TextView) findViewById(R.id.carauthenticate_tv);
		carauthenticate_tv1 = (TextView) findViewById(R.id.carauthenticate_tv1);
		diagram_tv = (TextView) this.findViewById(R.id.diagram_tv);
		diagram_tv.setOnClickListener(this);
		map_tv = (TextView) this.findViewById(R.id.map_tv);
		map_tv.setOnClickListener(this);
		transfer_tv = (TextView) this.findViewById(R.id.transfer_tv);
		transfer_tv.setOnClickListener(this);
		website_tv = (TextView) this.findViewById(R.id.website_tv);
		website_tv.setOnClickListener(this);
		stock_tv = (TextView) this.findViewById(R.id.stock_tv);
		stock_tv.setOnClickListener(this);
		access_tv = (TextView) this.findViewById(R.id.access_tv);
		access_tv.setOnClickListener(this);
		index_tv = (TextView) this.findViewById(R.id.index_tv);
		index_tv.setOnClickListener(this);
		car_crime_tv=(TextView) this.findViewById(R.id.car_crime_tv);
		car_crime_tv.setOnClickListener(this);
		status_tv=(TextView) this.findViewById(R.id.status_tv);
	    status_tv1 = (TextView) this.findViewById(R.id.status_tv1);
		
		ruku_tv=(TextView) this.findViewById(R.id.ruku_tv);
		ruku_tv1 = (TextView) this.findViewById(R.id.ruku_tv1);
		card_tv=(TextView) this.findViewById(R.id.card_tv);
		card_tv1 = (TextView) this.findViewById(R.id.card_tv1);
		discount_coupon_tv = (TextView) this.findViewById(R.id.discount_coupon_tv);
		discount_coupon_tv.setOnClickListener(this);
		property_management_tv = (TextView) this.findViewById(R.id.property_management_tv);
		property_management_tv1 = (TextView) this.findViewById(R.id.property_management_tv1);
		tv_car= (TextView) this.findViewById(R.id.tv_car);
		tv_car.setOnClickListener(this);
		// The car entry shows only when the shared switch is exactly "1"; any other value,
		// including null, hides it. INVISIBLE keeps its layout space, where GONE would not.
		if("1".equals(HomeActivity.SELLCARSWITCH)){
			tv_car.setVisibility(View.VISIBLE);
		}else{
			tv_car.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen re-runs initData, so the visible entries follow any change to
		// the stored agency flag made on other screens.
		initData();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.carauthenticate_tv:
			// An empty stored user id counts as logged out and sends the user to LoginActivity
			// instead; the same gate is repeated in most cases below.
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,
						LoginActivity.class));
			} else {
				intent = new Intent(ServeActivity.this,
						AuthenticateActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.diagram_tv:
			// Stored before posting so finishListener shows the diagram title for this request.
			index = 1011;
			requstData("1011");
			break;
		case R.id.map_tv:
			// ServeWebActivity takes three extras: the page title, an id (always empty here) and
			// the url to load.
			intent = new Intent(ServeActivity.this, ServeWebActivity.class);
			intent.putExtra("title", "地图线路导航");
			intent.putExtra("id", "");
			intent.putExtra("url", "http://map.qq.com/m/place/info/pointx=116.0000&pointy=39.00000&level=16&word=Example%20Market&addr=1%20Example%20Road?from=wap-map1.0&referer=weixinmp_profile");
			startActivity(intent);
			break;
		case R.id.transfer_tv:
			// Stored before posting so finishListener shows the transfer-process title for this
			// request.
			index = 1012;
			requstData("1012");
			break;
		case R.id.website_tv:
			intent = new Intent(ServeActivity.this, ServeWebActivity.class);
			intent.putExtra("title", "星河车市官网");
			intent.putExtra("id", "");
			intent.putExtra("url", "http://m.xinghe.example/index.html");
			startActivity(intent);
			break;
		case R.id.stock_tv:
			startActivity(new Intent(ServeActivity.this,
					InventoryQueryActivity.class));
			break;
		case R.id.access_tv:
			startActivity(new Intent(ServeActivity.this,
					AccessSearchActivity.class));
			break;
		case R.id.index_tv:
			intent = new Intent(ServeActivity.this, ServeWebActivity.class);
			intent.putExtra("title", "指标摇号查询");
			intent.putExtra("id", "");
			intent.putExtra("url", "http://wx.bjjtw.gov.cn/wx/app/weixin/carIndex/applyStatus");
			startActivity(intent);
			break;
		case R.id.car_crime_tv:
			intent = new Intent(ServeActivity.this, ServeWebActivity.class);
			intent.putExtra("title", "车辆违章查询");
			intent.putExtra("id", "");
			intent.putExtra("url", "http://tra.wx.t.qq.com/vehicle_query/YOUR_WECHAT_APP_ID?name=vehicle_query&pagetype=102");
			startActivity(intent);
			break;
		case R.id.status_tv:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,LoginActivity.class));
			} else {
				intent = new Intent(ServeActivity.this, ServeWebActivity.class);
				intent.putExtra("title", "商户库存查询");
				intent.putExtra("id", "");
				intent.putExtra("url", "http://js.xinghe.example/uss/m/login");
				startActivity(intent);
			}
			break;
		case R.id.ruku_tv:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,LoginActivity.class));
			} else {
				intent = new Intent(ServeActivity.this, ServeWebActivity.class);
				intent.putExtra("title", "商户入库查询");
				intent.putExtra("id", "");
				intent.putExtra("url", "http://pg.xinghe.example/ssc/maker.html");
				startActivity(intent);
			}
			break;
		case R.id.card_tv:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,
						LoginActivity.class));
			} else {
				intent = new Intent(ServeActivity.this, ServeWebActivity.class);
				intent.putExtra("title", "商户星河卡查询");
				intent.putExtra("id", "");
				intent.putExtra("url", "http://old.xinghe.example/xhcard/m/index.jsp");
				startActivity(intent);

			}
			break;
		case R.id.discount_coupon_tv:
			break;
		case R.id.property_management_tv:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,LoginActivity.class));
			} else {
				intent = new Intent(ServeActivity.this,PropertyManagementActivity.class);
				startActivity(intent);
			}
			break;
		// The "1"-suffixed entries are the ones shown to non-agency accounts. They never open the
		// service itself: user type "Z" gets a refusal toast, and any other type gets a prompt
		// toast and MerchantCAActivity with the stored ca value as the "caa" extra. The next four
		// cases repeat this logic.
		case R.id.property_management_tv1:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,LoginActivity.class));
			} else {
				if ("Z".equals(PreManager.instance(context).getUserType())) {
					CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
				} else {
					CustomToast.showToast(context, "请认证商户");
					intent = new Intent(this, MerchantCAActivity.class);
					intent.putExtra("caa", PreManager.instance(context).getCa());
					startActivity(intent);
				}

			}
			break;
		case R.id.card_tv1:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,LoginActivity.class));
			} else {
				if ("Z".equals(PreManager.instance(context).getUserType())) {
					CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
				} else {
					CustomToast.showToast(context, "请认证商户");
					intent = new Intent(this, MerchantCAActivity.class);
					intent.putExtra("caa", PreManager.instance(context).getCa());
					startActivity(intent);
				}

			}
			break;
		case R.id.ruku_tv1:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,LoginActivity.class));
			} else {
				if ("Z".equals(PreManager.instance(context).getUserType())) {
					CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
				} else {
					CustomToast.showToast(context, "请认证商户");
					intent = new Intent(this, MerchantCAActivity.class);
					intent.putExtra("caa", PreManager.instance(context).getCa());
					startActivity(intent);
				}

			}
			break;
		case R.id.status_tv1:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,LoginActivity.class));
			} else {
				if ("Z".equals(PreManager.instance(context).getUserType())) {
					CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
				} else {
					CustomToast.showToast(context, "请认证商户");
					intent = new Intent(this, MerchantCAActivity.class);
					intent.putExtra("caa", PreManager.instance(context).getCa());
					startActivity(intent);
				}

			}
			break;
		case R.id.carauthenticate_tv1:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,LoginActivity.class));
			} else {
				if ("Z".equals(PreManager.instance(context).getUserType())) {
					CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
				} else {
					CustomToast.showToast(context, "请认证商户");
					intent = new Intent(this, MerchantCAActivity.class);
					intent.putExtra("caa", PreManager.instance(context).getCa());
					startActivity(intent);
				}

			}
			break;
		// Reached only while the car entry is visible, which requires the shared switch to be "1".
		case R.id.tv_car:
			if ("".equals(PreManager.instance(context).getUserId())) {
				startActivity(new Intent(ServeActivity.this,LoginActivity.class));
			} else {
				intent = new Intent(ServeActivity.this,BuyCarActivity.class);
				startActivity(intent);
			} 
			break;
		default:
			break;
		}
	}

	@Override
	public void startListener() {
		// Skips showing the dialog again if it is already up. Touches outside the dialog do not
		// dismiss it, so it closes only when a callback dismisses it or the user cancels it.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			// The cast matches getReponseClass, which tells AsyncHttp to build this response type.
			GetCommentedInfoListResponse data = (GetCommentedInfoListResponse) response;
			// Only a decode of "1" with a non-null data list opens a page, and only the first
			// item's url is used. Any other decode just closes the dialog.
			if ("1".equals(data.decode)) {
				if (data.data != null) {
					Intent intent = new Intent(ServeActivity.this,
							ServeWebActivity.class);
					// Example: tapping the diagram entry sets index to 1011, so this branch uses
					// the diagram title; 1012 or any other value takes the else branch.
					if (index == 1011) {
						intent.putExtra("title", "图解星河");
					} else {
						intent.putExtra("title", "过户交易流程");
					}
					intent.putExtra("id", "");
					intent.putExtra("url", data.data.get(0).url);
					startActivity(intent);
				}
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only when the dialog is still up, so a failure arriving after
		// the user cancelled the dialog is silent.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Tells AsyncHttp which class to build from the reply; finishListener casts to this same
		// type.
		return GetCommentedInfoListResponse.class;
	}

	@Override
    public void onRefresh()
    {
        // No request is made on refresh. After a fixed 2000 ms delay, the handler re-runs initData
        // and stops the spinner.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }
	/**
	 * 初始化数据
	 */
		private void initData() {
		// Runs on create, on restart and after each pull-to-refresh. Each run sets both entries of
		// every pair, so exactly one of each is visible.
		agencyflag = PreManager.instance(context).getAgency();
		if (agencyflag.equals("1")) {
			status_tv.setVisibility(View.VISIBLE);
			status_tv1.setVisibility(View.GONE);
			
			ruku_tv.setVisibility(View.VISIBLE);
			ruku_tv1.setVisibility(View.GONE);
			card_tv.setVisibility(View.VISIBLE);
			card_tv1.setVisibility(View.GONE);
			carauthenticate_tv.setVisibility(View.VISIBLE);
			carauthenticate_tv1.setVisibility(View.GONE);
			property_management_tv.setVisibility(View.VISIBLE);
			property_management_tv1.setVisibility(View.GONE);
			
			// Listeners are attached only to the entries shown in this branch. Entries hidden with
			// GONE take no clicks, even if an earlier run gave them a listener.
			ruku_tv.setOnClickListener(this);
			card_tv.setOnClickListener(this);
			status_tv.setOnClickListener(this);
			carauthenticate_tv.setOnClickListener(this);
			property_management_tv.setOnClickListener(this);
			
		} else {
			// Any stored agency value other than "1", including an empty one, lands here and shows
			// the merchant-certification variants.
			status_tv.setVisibility(View.GONE);
			status_tv1.setVisibility(View.VISIBLE);
			ruku_tv.setVisibility(View.GONE);
			ruku_tv1.setVisibility(View.VISIBLE);
			card_tv.setVisibility(View.GONE);
			card_tv1.setVisibility(View.VISIBLE);
			carauthenticate_tv.setVisibility(View.GONE);
			carauthenticate_tv1.setVisibility(View.VISIBLE);
			property_management_tv.setVisibility(View.GONE);
			property_management_tv1.setVisibility(View.VISIBLE);

			ruku_tv1.setOnClickListener(this);
			card_tv1.setOnClickListener(this);
			status_tv1.setOnClickListener(this);
			carauthenticate_tv1.setOnClickListener(this);
			property_management_tv1.setOnClickListener(this);
			
			
		}

	}
}
