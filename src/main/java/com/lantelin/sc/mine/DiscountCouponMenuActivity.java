/*
 * Loads coupon category counts once on creation and shows them beside three menu rows. Each row
 * opens DiscountCouponActivity with a fixed category id and title. The single request is sent in
 * onCreate, and cancelling its progress dialog stops the post. finishListener fills the three
 * count labels, and onResume and onPause report page visits to Umeng analytics.
 */
package com.lantelin.sc.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetCpncatlistRequest;
import com.lantelin.sc.net.response.GetCpncalistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.umeng.analytics.MobclickAgent;

/**
 * 优惠券菜单
 */
public class DiscountCouponMenuActivity extends BaseActivity implements View.OnClickListener, 
	AsyncHttp.AsyncHttpListener{
	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	/**
	 * The three tappable rows match, in order, the count labels c1_tv to c3_tv and the category
	 * ids 1 to 3.
	 */
	private RelativeLayout dc_menu1,dc_menu2,dc_menu3;
	private TextView c1_tv,c2_tv,c3_tv,cpn_menu_tv1,cpn_menu_tv2,cpn_menu_tv3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_coupon_menu);
		initTitle(context,"优惠券");
		imgTitleBack.setVisibility(View.VISIBLE);
		context=this;
		mAsyncHttp=new AsyncHttp(this,this);
		pdLoading=CustomProgressDialog.createDialog(this);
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
	
	/**
	 * The request adds no fields of its own here; the reply is parsed as GetCpncalistResponse.
	 */
	private void requestData() {
		GetCpncatlistRequest getCpncatlistRequest=new GetCpncatlistRequest(context);
		mAsyncHttp.postData(getCpncatlistRequest);
	}
	@Override
	public void onResume() { 
		super.onResume(); 
		// Paired with the call in onPause so Umeng can time each visit to this screen.
		MobclickAgent.onResume(this); 
	} 
	@Override
	public void onPause() { 
		super.onPause(); 
		MobclickAgent.onPause(this); 
	} 

	public void initView(){
		dc_menu1=(RelativeLayout) findViewById(R.id.dc_menu1);
		dc_menu1.setOnClickListener(this);
		dc_menu2=(RelativeLayout) findViewById(R.id.dc_menu2);
		dc_menu2.setOnClickListener(this);
		dc_menu3=(RelativeLayout) findViewById(R.id.dc_menu3);
		dc_menu3.setOnClickListener(this);
		cpn_menu_tv1=(TextView) findViewById(R.id.cpn_menu_tv1);
		cpn_menu_tv2=(TextView) findViewById(R.id.cpn_menu_tv2);
		cpn_menu_tv3=(TextView) findViewById(R.id.cpn_menu_tv3);
		c1_tv=(TextView) findViewById(R.id.c1_tv);
		c2_tv=(TextView) findViewById(R.id.c2_tv);
		c3_tv=(TextView) findViewById(R.id.c3_tv);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dc_menu1:
			// Each row passes the category id that DiscountCouponActivity sends with its list
			// request, plus the title that screen shows.
			Intent intent=new Intent(DiscountCouponMenuActivity.this,DiscountCouponActivity.class);
			intent.putExtra("catid", "1");
			intent.putExtra("title", "二手车优惠券");
			startActivity(intent);
			break;
		case R.id.dc_menu2:
			Intent intent2=new Intent(DiscountCouponMenuActivity.this,DiscountCouponActivity.class);
			intent2.putExtra("catid", "2");
			intent2.putExtra("title", "新车优惠券");
			startActivity(intent2);
			break;
		case R.id.dc_menu3:
			Intent intent3=new Intent(DiscountCouponMenuActivity.this,DiscountCouponActivity.class);
			intent3.putExtra("catid", "3");
			intent3.putExtra("title", "保养优惠券");
			startActivity(intent3);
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
			GetCpncalistResponse res = (GetCpncalistResponse) response;
			if ("1".equals(res.decode)) {
				// Counts are read by position: entries 0, 1 and 2 must belong to the categories
				// behind rows 1, 2 and 3, and the reply must hold at least three entries. Any
				// decode other than "1" leaves the labels as they were and shows no message.
				c1_tv.setText(res.data.get(0).count);
				c2_tv.setText(res.data.get(1).count);
				c3_tv.setText(res.data.get(2).count);
			}
		}
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable t) {
		// The error toast appears only if the dialog was still open, so a failure after cancelling
		// shows nothing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Tells AsyncHttp to parse the category count reply into this type.
		return GetCpncalistResponse.class;
	}
}
