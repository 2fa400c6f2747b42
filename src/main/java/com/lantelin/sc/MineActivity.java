/*
 * Runs the user's profile ("mine") screen. initView first fills the header, badges and
 * certification rows from values cached in PreManager. requestData2 then fetches fresh user info
 * on create, on restart and after a pull-to-refresh. A successful user-info reply is saved back to
 * PreManager, updates the merchant, supplier and VIP rows, and then chains requestData3 for the
 * reminder count. One AsyncHttp client carries every request, and the num field records which one
 * is in flight so that getReponseClass and finishListener treat the reply correctly. The logout
 * button sends a request whose success clears the stored user fields and opens the login screen.
 */
package com.lantelin.sc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.mine.CommercialTenantMenuActivity;
import com.lantelin.sc.mine.DiscountCouponMenuActivity;
import com.lantelin.sc.mine.MerchantCAActivity;
import com.lantelin.sc.mine.MineSetActivity;
import com.lantelin.sc.mine.MyAppointmentActivity;
import com.lantelin.sc.mine.RegisterUserActivity;
import com.lantelin.sc.mine.RegisterVipActivity;
import com.lantelin.sc.mine.SupplierCAActivity;
import com.lantelin.sc.mine.WorkerPropertyListActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.AsyncHttp.AsyncHttpListener;
import com.lantelin.sc.net.request.OutLoginRequest;
import com.lantelin.sc.net.request.PreremindRequest;
import com.lantelin.sc.net.request.UserInfoRequest;
import com.lantelin.sc.net.response.PreremindResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserInfoResponse;
import com.lantelin.sc.shopping.MemberCenterActivity;
import com.lantelin.sc.shopping.SupplierMenuActivity;
import com.lantelin.sc.start.LoginActivity;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.umeng.analytics.MobclickAgent;

public class MineActivity extends BaseActivity implements OnClickListener,
		AsyncHttpListener, OnRefreshListener {
	/**
	 * Set to this activity in onCreate; used for PreManager, toast and request calls.
	 */
	private Context context;
	/**
	 * The single client for the logout, user-info and reminder requests. It is created in
	 * initView, so initView must run before any request method.
	 */
	private AsyncHttp mAsyncHttp;
	/**
	 * Loading dialog whose cancel aborts the pending post; failedListener shows its error toast
	 * only while this dialog is showing.
	 */
	private CustomProgressDialog pdLoading;
	private Button out_btn;
	private TextView renzhengvip_tv,commercial_tenant_tv, authentication_user, mine_username, mine_phone, shrz_tv;
	private RelativeLayout mine_set, mine_merchant_ca, registervip_rela,
			mine_appointment, mineinfo_relat, mine_phone_rela,
			negativeButton_phone, positiveButton_phone, mine_property, yhq_relat,
			bx_relat, bg_tv, gzhd_relat, txl_ralat,mine_supplier ;
	private ImageView mine_imageview,mine_vip,mine_merchant,mine_repairman,mine_worker,renzhengvip_img,shrz_img,supplier_img;
	private String agencyflag;
	private String agencyflag1;
	private String clubflag;
	private String clubflag1;
	/**
	 * Last agency flag ("0" to "3") taken from a user-info reply, sent as the "caa" extra when
	 * shrz_tv is tapped; stays "0" until the first successful reply.
	 */
	private String caa = "0";
	/**
	 * Last trader flag from a user-info reply, sent as the "trader" extra to SupplierCAActivity;
	 * stays "0" until a reply sets it.
	 */
	private String trader = "0";
	private View mine_view1,mine_view2;
	private TextView mine_preremind_num,supplier_tv;
	/**
	 * Which request is outstanding: 0 logout, 1 user info, 2 reminder count. Read by
	 * getReponseClass and by finishListener to pick the response type and branch.
	 */
	private int num = 0;
	private SwipeRefreshLayout id_swipe_mine;
	/**
	 * Message code for the delayed pull-to-refresh reload.
	 */
	private static final int REFRESH_COMPLETE = 0X110;

	/**
	 * Handles the delayed refresh. The spinner stops as soon as the user-info request is posted,
	 * not when its reply arrives.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_COMPLETE:
				requestData2();
				id_swipe_mine.setRefreshing(false);
				break;
			
			}
		};
	};

	/**
	 * initView has to come before requestData2 because it creates mAsyncHttp.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("===============>onCreate", "Mine>onCreate被调用");
		setContentView(R.layout.activity_mine);
		context = this;
		initTitle(context, "我的");
		initView();
		requestData2();
	}

	/**
	 * Re-fetches user info each time the activity comes back from stopped, so the page shows data
	 * changed meanwhile.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		requestData2();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("===============>onResume", "Mine>onResume被调用");
		// Paired with the onPause call below so the analytics library can track this screen's
		// session.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e("===============>onPause", "Mine>onPause被调用");
		MobclickAgent.onPause(this);
	}

	/**
	 * Starts the user-info request for the stored user id. Its reply reaches the final else branch
	 * of finishListener, which on success calls requestData3.
	 */
	private void requestData2() {
		num = 1;
		// Cancelling first keeps an older reply from arriving after num has changed and being read
		// as the wrong type.
		mAsyncHttp.cancelPost();
		UserInfoRequest userInfoRequest = new UserInfoRequest(context);
		userInfoRequest.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(userInfoRequest);

	}

	/**
	 * Does not cancel first; it is only called from inside the user-info reply handler, once that
	 * request has finished.
	 */
	private void requestData3() {
		num = 2;
		PreremindRequest preRequest = new PreremindRequest(context);
		preRequest.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(preRequest);
	}

	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	private void initView() {
		// The activity is passed both as context and as the listener that gets finishListener,
		// failedListener and getReponseClass.
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		mine_vip = (ImageView)findViewById(R.id.mine_vip);
		mine_merchant = (ImageView)findViewById(R.id.mine_merchant);
		mine_repairman = (ImageView)findViewById(R.id.mine_repairman);
		mine_worker = (ImageView)findViewById(R.id.mine_worker);
		mine_view1 = findViewById(R.id.mine_view1);
		mine_view2 = findViewById(R.id.mine_view2);
		// Badges come from cached prefs: club "1" shows VIP, agency "1" shows merchant, user type
		// "Z" shows repairman, "Y" shows worker. The reply handler never changes them, so they
		// keep the values cached when the activity was created.
		if("1".equals(PreManager.instance(context).getClub())){
			mine_vip.setVisibility(View.VISIBLE);
		}
		if("1".equals(PreManager.instance(context).getAgency())){
			mine_merchant.setVisibility(View.VISIBLE);
		}
		if("Z".equals(PreManager.instance(context).getUserType())){
			mine_repairman.setVisibility(View.VISIBLE);
		}
		if("Y".equals(PreManager.instance(context).getUserType())){
			mine_worker.setVisibility(View.VISIBLE);
		}
		id_swipe_mine = (SwipeRefreshLayout) findViewById(R.id.id_swipe_mine);
		id_swipe_mine.setOnRefreshListener(this);
		id_swipe_mine.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		mine_phone_rela = (RelativeLayout) findViewById(R.id.mine_phone_rela);
		mine_phone_rela.setOnClickListener(this);
		renzhengvip_tv = (TextView) findViewById(R.id.renzhengvip_tv);
		renzhengvip_img = (ImageView) findViewById(R.id.renzhengvip_img);
		mine_preremind_num = (TextView) findViewById(R.id.mine_preremind_num);
		// Any stored count other than the string "0" makes the reminder badge visible with that
		// text.
		if(!"0".equals(PreManager.instance(context).getPreremindNum())){
			mine_preremind_num.setVisibility(View.VISIBLE);
			mine_preremind_num.setText(PreManager.instance(context).getPreremindNum());
		}
		mine_property = (RelativeLayout) findViewById(R.id.mine_property);
		// The property row is shown and clickable only for user type "Z"; otherwise it gets no
		// click listener.
		if("Z".equals(PreManager.instance(context).getUserType())){
		mine_property.setVisibility(View.VISIBLE);
		mine_property.setOnClickListener(this);
		}
		shrz_tv = (TextView) findViewById(R.id.shrz_tv);
		shrz_tv.setOnClickListener(this);
		shrz_img = (ImageView) findViewById(R.id.shrz_img);
		mine_imageview = (ImageView) findViewById(R.id.mine_imageview);
		String imageurl = PreManager.instance(context).getSmallImage();
		// The literal "null" is checked because the reply handler stores "" + value, which turns a
		// null field into the text "null".
		if("".equals(imageurl) || imageurl==null || "null".equals(imageurl)){
			mine_imageview.setBackgroundResource(R.drawable.menu_month_selected);
		}else{
			BitmapUtil.display(context, mine_imageview, imageurl);
		}
		// Gets its own listener instead of the shared onClick and always opens
		// RegisterVipActivity.
		renzhengvip_tv.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MineActivity.this,
						RegisterVipActivity.class);
				startActivity(intent);
			}
		});
		mine_username = (TextView) findViewById(R.id.mine_username);
		mine_phone = (TextView) findViewById(R.id.mine_phone);
		String r_name = PreManager.instance(context).getNickName();
		// Same empty/null/"null" test as the avatar; when it matches, a prompt to complete the
		// profile is shown instead of a name.
		if("null".equals(r_name) || r_name==null || "".equals(r_name)){
			mine_username.setText("点击头像进行个人信息完善");
		}else{
		mine_username.setText(PreManager.instance(context).getNickName());
		}
		mine_phone.setText(PreManager.instance(context).getMobile());
		mine_set = (RelativeLayout) findViewById(R.id.mine_set);
		mine_set.setOnClickListener(this);
		mine_merchant_ca = (RelativeLayout) findViewById(R.id.mine_merchant_ca);
		commercial_tenant_tv = (TextView) findViewById(R.id.commercial_tenant_tv);
		commercial_tenant_tv.setOnClickListener(this);
		registervip_rela = (RelativeLayout) findViewById(R.id.registervip_rela);
		authentication_user = (TextView) findViewById(R.id.authentication_user);
		authentication_user.setOnClickListener(this);
		mine_appointment = (RelativeLayout) findViewById(R.id.mine_appointment);
		mine_appointment.setOnClickListener(this);
		out_btn = (Button) findViewById(R.id.out_btn);
		out_btn.setOnClickListener(this);
		mineinfo_relat = (RelativeLayout) findViewById(R.id.mineinfo_relat);
		mineinfo_relat.setOnClickListener(this);
		yhq_relat = (RelativeLayout) findViewById(R.id.yhq_relat);
		yhq_relat.setOnClickListener(this);
		clubflag = PreManager.instance(context).getClub();
		agencyflag = PreManager.instance(context).getAgency();
		PreManager.instance(context).getCertificationStatus();
		
		// 0 代表未认证 1代表认证成功
		if ("0".equals(clubflag)) {
			// Only a club flag of exactly "0" counts as uncertified; any other value, including an
			// empty one, shows the check image and makes registervip_rela clickable.
			renzhengvip_tv.setVisibility(View.VISIBLE);
			renzhengvip_img.setVisibility(View.GONE);
		} else {
			registervip_rela.setOnClickListener(this);
			renzhengvip_tv.setVisibility(View.GONE);
			renzhengvip_img.setVisibility(View.VISIBLE);
		}
	
		mine_supplier = (RelativeLayout)findViewById(R.id.mine_supplier);
		supplier_tv =(TextView)findViewById(R.id.supplier_tv);
		supplier_tv.setOnClickListener(this);
		supplier_img =(ImageView)findViewById(R.id.supplier_img);
			
		
		// User type "Z" hides the merchant and supplier rows along with their divider views.
		if("Z".equals(PreManager.instance(context).getUserType())){
			mine_merchant_ca.setVisibility(View.GONE);
			mine_supplier.setVisibility(View.GONE);
			mine_view1.setVisibility(View.GONE);
			mine_view2.setVisibility(View.GONE);
		}
		
		// 1 商户  0 非商户            2.正在审核 3.审核失败 
		if("1".equals(PreManager.instance(context).getTraderFlag())){
			// The supplier row opens SupplierMenuActivity only when the cached trader flag is "1";
			// otherwise its check image is hidden and the row gets no listener here.
			mine_supplier.setOnClickListener(this);
		
		}else{
			
			supplier_img.setVisibility(View.GONE);
		}

	}

	/**
	 * Pull-to-refresh waits 2000 ms, then the handler reloads user info and stops the spinner.
	 */
	@Override
	public void onRefresh() {
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	/**
	 * Routes taps by view id. Some views get this listener only under the flag conditions above,
	 * so their cases run only then.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_set:
			Intent intent = new Intent(this, MineSetActivity.class);
			startActivity(intent);
			break;
		case R.id.mine_merchant_ca:
			Intent SCCA_intent = new Intent(this,CommercialTenantMenuActivity.class);
			startActivity(SCCA_intent);
			break;
		case R.id.shrz_tv:
			Intent RZCA_intent = new Intent(this, MerchantCAActivity.class);
			// caa holds the latest agency flag, so the certification screen can tell an applicant
			// who is new, under review or rejected.
			RZCA_intent.putExtra("caa", caa);
			startActivity(RZCA_intent);
			break;
		case R.id.commercial_tenant_tv:
			Intent RZCA_intents = new Intent(this, MerchantCAActivity.class);
			startActivity(RZCA_intents);
			break;
		case R.id.registervip_rela:
			Intent huiyuancenter_intents = new Intent(this,
					MemberCenterActivity.class);
			startActivity(huiyuancenter_intents);
			break;
		case R.id.authentication_user:
			Intent myvip_intent = new Intent(this, RegisterVipActivity.class);
			startActivity(myvip_intent);
			break;
		case R.id.out_btn:
			// num = 0 makes getReponseClass pick the base Response and finishListener take the
			// logout branch.
			num = 0;
			mAsyncHttp.cancelPost();
			OutLoginRequest outRequest = new OutLoginRequest(this);
			mAsyncHttp.postData(outRequest);
			break;
		case R.id.mine_appointment:
			Intent appoint_intent = new Intent(this,
					MyAppointmentActivity.class);
			startActivity(appoint_intent);
			break;
		case R.id.mineinfo_relat:
			Intent mineinfo_intent = new Intent(this,
					RegisterUserActivity.class);
			startActivity(mineinfo_intent);
			break;
		case R.id.yhq_relat:
			startActivity(new Intent(this, DiscountCouponMenuActivity.class));
			break;
		case R.id.mine_phone_rela:
			showPopupWindowPhone(v);
			break;
		case R.id.mine_property:
			Intent property_intent = new Intent(this,WorkerPropertyListActivity.class);
			startActivity(property_intent);
			break;
		case R.id.supplier_tv:
			Intent merchantca_intents = new Intent(this, SupplierCAActivity.class);
			merchantca_intents.putExtra("trader", trader);
			startActivity(merchantca_intents);
			break;
		case R.id.mine_supplier:
			Intent mine_supplier_intent = new Intent(this,SupplierMenuActivity.class);
			startActivity(mine_supplier_intent);
			break;
		}
	}

	/**
	 * Shows a full-screen, focusable popup with call and cancel buttons. The activity window is
	 * dimmed to 0.7 alpha while it is up, and the dismiss listener restores it.
	 */
	@SuppressWarnings("deprecation")
	private void showPopupWindowPhone(View view) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View popView = mLayoutInflater.inflate(R.layout.popup_window_phone,
				null);
		final PopupWindow popupWindow = new PopupWindow(popView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);  
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));  

		// Dims the whole activity window behind the popup; undone only in onDismiss below.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);

		popupWindow.setContentView(popView);
		
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation((View) findViewById(R.id.mine_lin), Gravity.CENTER, 0, 0);
		negativeButton_phone = (RelativeLayout) popView
				.findViewById(R.id.negativeButton_phone);
		positiveButton_phone = (RelativeLayout) popView
				.findViewById(R.id.positiveButton_phone);
		// ACTION_CALL places the call straight away to the fixed number, without stopping at the
		// dialer.
		negativeButton_phone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent dialIntent = new Intent(
						Intent.ACTION_CALL,
						Uri.parse("tel:" + "010-55550100"));
				startActivity(dialIntent);
			}
		});
		// Closing through this button also runs the dismiss listener, which restores the window
		// alpha.
		positiveButton_phone.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Runs on every dismissal, whether from the button or otherwise, so the dimming is always
		// removed.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		popupWindow.setTouchable(true);
		// Returns false, so touches pass to the popup as usual; it only logs them.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("popupdebug", "onTouch : ");
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.dialog));
		popupWindow.showAsDropDown(view);
	}

	/**
	 * Handles every reply. A null result is ignored, and the branch comes from num rather than
	 * from the reply's class.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void finishListener(Response result) {
		if (result != null) {
			// Branches on num rather than on the reply itself; each new request cancels the one
			// still pending, so num matches the reply that arrives.
			if (num == 0) {
				// On logout success each stored user field is overwritten with "", then the login
				// screen opens. finish() drops this screen so Back cannot come back to it.
				if ("1".equals(result.decode)) {
					CustomToast.showToast(context, result.info);
					PreManager.instance(context).saveUserId("");
					PreManager.instance(context).saveRealName("");
					PreManager.instance(context).saveMobile("");
					PreManager.instance(context).saveAgencyId("");
					PreManager.instance(context).saveClub("");
					PreManager.instance(context).saveAgency("");
					PreManager.instance(context).saveSmallImage("");
					PreManager.instance(context).saveNickName("");
					PreManager.instance(context).saveGender("");
					PreManager.instance(context).saveBirthDay("");
					PreManager.instance(context).saveEmail("");
					PreManager.instance(context).saveUserType("");
					PreManager.instance(context).saveEFlag("");
					PreManager.instance(context).saveSpeakFlag("");
					PreManager.instance(context).saveCommunityName("");
					PreManager.instance(context).saveRemainCurrency("");
					PreManager.instance(context).saveTraderId("");
					PreManager.instance(context).saveTraderFlag("");
					PreManager.instance(context).saveUserName("");
					PreManager.instance(context).saveCa("");
					PreManager.instance(context).savePassword("");
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					CustomToast.showToast(context, result.info);
				}
			} else if(num == 2) {
				// The cast matches the class getReponseClass returned while num was 2.
				PreremindResponse mResponse_pre = (PreremindResponse) result;
				if ("1".equals(mResponse_pre.decode)) {
					
						// A sum of "0" hides the badge but leaves the stored count as it was. For
						// example, a stored "3" followed by a reply of "0" hides the badge now,
						// yet initView would show 3 again next time until a new reply arrives.
						if(!"0".equals(mResponse_pre.data.sum)){
							mine_preremind_num.setVisibility(View.VISIBLE);
							mine_preremind_num.setText(mResponse_pre.data.sum);
							PreManager.instance(context).savePreremindNum(mResponse_pre.data.sum);
						}else{
							mine_preremind_num.setVisibility(View.GONE);
						}
					
				}else{
					// A failed reminder reply hides the badge and resets the stored count to "0".
					mine_preremind_num.setVisibility(View.GONE);
					PreManager.instance(context).savePreremindNum("0");
				}
				
				}else{
				// Reached for num 1, the user-info request; a decode other than "1" leaves the
				// screen unchanged and shows nothing.
				UserInfoResponse mResponse = (UserInfoResponse) result;
				if ("1".equals(mResponse.decode)) {
					if (mResponse.data != null) {
						// Only the first element of data is used. "" + turns null fields into
						// "null", which the checks in initView allow for.
						PreManager.instance(context).saveRealName("" + mResponse.data.get(0).realName);
						PreManager.instance(context).saveMobile("" + mResponse.data.get(0).mobile);
						PreManager.instance(context).saveAgencyId("" + mResponse.data.get(0).agencyId);
						PreManager.instance(context).saveClub("" + mResponse.data.get(0).clubFlag);
						PreManager.instance(context).saveAgency("" + mResponse.data.get(0).agencyFlag);
						PreManager.instance(context).saveSmallImage("" + mResponse.data.get(0).smallImage);
						PreManager.instance(context).saveNickName("" + mResponse.data.get(0).nickName);
						PreManager.instance(context).saveGender("" + mResponse.data.get(0).gender);
						PreManager.instance(context).saveBirthDay("" + mResponse.data.get(0).birthday);
						PreManager.instance(context).saveEmail("" + mResponse.data.get(0).email);
						PreManager.instance(context).saveUserType("" + mResponse.data.get(0).userType);
						PreManager.instance(context).saveCommunityName("" + mResponse.data.get(0).communityName);
						PreManager.instance(context).saveRemainCurrency("" + mResponse.data.get(0).remainCurrency);
						PreManager.instance(context).saveTraderId("" + mResponse.data.get(0).traderId);
						PreManager.instance(context).saveTraderFlag("" + mResponse.data.get(0).traderFlag);
						// The Ca preference is given the same agency flag value.
						PreManager.instance(context).saveCa("" + mResponse.data.get(0).agencyFlag);

						String imageurl = mResponse.data.get(0).smallImage;

						// 判断是否是空值
						if ("".equals(imageurl) || imageurl == null || "null".equals(imageurl)) {
							mine_imageview.setBackgroundResource(R.drawable.menu_month_selected);
						} else {
							BitmapUtil.display(context, mine_imageview,mResponse.data.get(0).smallImage);
						}

						// 1 商户  0 非商户            2.正在审核 3.审核失败 
						if("0".equals(""+mResponse.data.get(0).agencyFlag)){
								caa="0";
								shrz_tv.setVisibility(View.VISIBLE);
								shrz_img.setVisibility(View.GONE);
								shrz_tv.setText("点击认证成为车商");
							shrz_tv.setOnClickListener(this);
						}else if("2".equals(""+mResponse.data.get(0).agencyFlag)){
								caa="2";
								shrz_tv.setVisibility(View.VISIBLE);
								shrz_img.setVisibility(View.GONE);
								shrz_tv.setText("正在审核");
							shrz_tv.setOnClickListener(this);
						}else if("1".equals(""+mResponse.data.get(0).agencyFlag)){
								caa="1";
								shrz_tv.setVisibility(View.GONE);
								shrz_img.setVisibility(View.VISIBLE);
							mine_merchant_ca.setOnClickListener(this);
						}else if("3".equals(""+mResponse.data.get(0).agencyFlag)){
							caa="3";
							shrz_tv.setVisibility(View.VISIBLE);
							shrz_img.setVisibility(View.GONE);
							shrz_tv.setText("认证失败");
							shrz_tv.setOnClickListener(this);
						}
						
						// 1 商户  0 非商户            2.正在审核 3.审核失败 
						if("0".equals(""+mResponse.data.get(0).traderFlag)){
							trader="0";
							supplier_tv.setVisibility(View.VISIBLE);
							supplier_img.setVisibility(View.GONE);
							supplier_tv.setOnClickListener(this);
						}else if("2".equals(""+mResponse.data.get(0).traderFlag)){
							trader="2";
							supplier_tv.setVisibility(View.VISIBLE);
							supplier_img.setVisibility(View.GONE);
							supplier_tv.setText("正在审核");
							supplier_tv.setOnClickListener(this);
						}else if("1".equals(""+mResponse.data.get(0).traderFlag)){
							trader="1";
							supplier_tv.setVisibility(View.GONE);
							supplier_img.setVisibility(View.VISIBLE);
							mine_supplier.setOnClickListener(this);
						}else if("3".equals(""+mResponse.data.get(0).traderFlag)){
							trader="3";
							supplier_tv.setVisibility(View.VISIBLE);
							supplier_img.setVisibility(View.GONE);
							supplier_tv.setText("认证失败");
							supplier_tv.setOnClickListener(this);
						}
					
						// 0 代表未认证 1代表认证成功
						if ("0".equals(mResponse.data.get(0).clubFlag)) {
							renzhengvip_tv.setVisibility(View.VISIBLE);
							renzhengvip_img.setVisibility(View.GONE);
						} else {
							registervip_rela.setOnClickListener(this);
							renzhengvip_tv.setVisibility(View.GONE);
							renzhengvip_img.setVisibility(View.VISIBLE);
						}

						String r_name = mResponse.data.get(0).nickName;
						if ("null".equals(r_name) || r_name == null || "".equals(r_name)) {
							mine_username.setText("点击头像进行个人信息完善");
							
						} else {
							// Reads the nickname saved from this same reply a few lines up, so it
							// equals r_name.
							mine_username.setText(PreManager.instance(context).getNickName());
						}
						// The reminder request is chained only after a successful user-info reply
						// that has data, which keeps the two requests from overlapping on the
						// shared client.
						requestData3();
					} else {
						// Success code but no data: the server's info text is shown instead.
						CustomToast.showToast(context, mResponse.info);
					}
				}
			}

		}
	}
	
	@Override
	public void failedListener(Throwable error) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, this.getString(R.string.error_login));
		}
	}

	@Override
	public void startListener() {
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		if (num == 0) {
			return Response.class;
		} else if(num == 2){
			return PreremindResponse.class;
		}
			return UserInfoResponse.class;
	}
}
