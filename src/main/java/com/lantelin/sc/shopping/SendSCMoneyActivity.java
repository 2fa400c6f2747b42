/*
 * Drives a form for granting SC coins: the user enters a phone number, a plate number and a car
 * price, picks a grant mode from a list the server supplies, and then submits. Typing starts
 * lookups: an 11-character phone number asks the server for the matching user name, and a
 * 7-character plate asks for the car's base id, which is kept in baseId and required before
 * submitting. Every request goes through one AsyncHttp instance. requestIndex is set just before
 * each post, and getReponseClass and finishListener read it back to pick the response type and to
 * route the result. Picking a mode in the popup records it and requests the coin count, which
 * fills the price text that the grant request sends.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetCarBaseidRequest;
import com.lantelin.sc.net.request.GetCurrencyTypeRequest;
import com.lantelin.sc.net.request.GetSendcountRequest;
import com.lantelin.sc.net.request.GrantCurrencyRequest;
import com.lantelin.sc.net.request.MobilebByUserNameRequest;
import com.lantelin.sc.net.response.GetCarBaseidResponse;
import com.lantelin.sc.net.response.GetCurrencyTypeResponse;
import com.lantelin.sc.net.response.GetSendcountResponse;
import com.lantelin.sc.net.response.MobileByUserNameResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.SendSCMoneyAdapter;
import com.lantelin.sc.util.AllCapTransformationMethod;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.SCMoney;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠送SC币页面
 */
public class SendSCMoneyActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {

	/**
	 * Set to this in onCreate and then used for toasts, PreManager lookups and the popup adapter.
	 */
	private Context context;

	private EditText layout_sendmoney_phone_edit;  //手机号、
	private LinearLayout layout_sendmoney_relaname_lin;	 //根据手机号获取的昵称
	private TextView layout_sendmoney_relaname_tv;  //显示对方用户名
	private EditText layout_sendmoney_carnumber_edit;  //车牌号
	private EditText layout_sendmoney_carprice_edit;   //车款金额

	private RelativeLayout layout_sendmoney_mode_rela; //选择赠送方式
	private TextView layout_sendmoney_mode_tv;   //赠送方式
	private TextView layout_sendmoney_price_tv;  //赠送SC币数
	private Button sendmoney_btn; //确定赠送

	/**
	 * Set to "1" when a mode is picked in the popup; onClick treats the empty value as no mode
	 * chosen yet, while the grant request itself sends sendType.
	 */
	private String ratetype = ""; //赠币类型
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;
	/**
	 * Shared by both text watchers: each onTextChanged stores its own field's text here, and the
	 * matching afterTextChanged reads its length straight after.
	 */
	private CharSequence temp;

	/**
	 * The clicked mode row, saved so the popup can be anchored to it once the currency types
	 * arrive.
	 */
	private View view = null;
	/**
	 * Written just before every post, so getReponseClass and finishListener always act on the
	 * latest request sent.
	 */
	private int requestIndex = 0; // 1.确定赠送 2.获取赠币类型 3.根据车牌号获取baseId 4.根据手机号获取用户名称，验证手机号的有效性;5.查询赠送SC币数
	/**
	 * Refilled from the currency-type response and shared with the popup adapter; popup item
	 * positions index into it.
	 */
	private List<SCMoney> list = new ArrayList<SCMoney>();
	private SendSCMoneyAdapter adapter;
	private ListView pop_sendmoney_lv;
	/**
	 * dictId of the chosen mode, sent as the grant request's ratetype.
	 */
	private String sendType = ""; //赠送方式
	/**
	 * Empty means there is no successful plate lookup yet; it is cleared on every plate edit and
	 * set only by a successful lookup.
	 */
	private String baseId = ""; //根据车牌号获的CarBaseId
	/**
	 * Becomes 1 after a successful phone lookup and 0 after a failed one.
	 */
	private int ver = 0; //判断用户是否验证过

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sendscmoney);
		initTitle(context, "赠送2SC币");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog aborts the outstanding post.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
	}

	private void initView() {
		layout_sendmoney_phone_edit = (EditText) findViewById(R.id.layout_sendmoney_phone_edit);
		layout_sendmoney_phone_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only an entry exactly 11 characters long triggers the lookup; typing the 11th
				// digit posts request 4, and further edits that keep the length at 11 post it
				// again.
				if (temp.length() == 11){
					requestData4(layout_sendmoney_phone_edit.getText().toString());
				}
			}
		});
		layout_sendmoney_relaname_lin = (LinearLayout) findViewById(R.id.layout_sendmoney_relaname_lin);
		layout_sendmoney_relaname_tv = (TextView) findViewById(R.id.layout_sendmoney_relaname_tv);
		layout_sendmoney_carnumber_edit = (EditText) findViewById(R.id.layout_sendmoney_carnumber_edit);
		layout_sendmoney_carnumber_edit.setTransformationMethod(new AllCapTransformationMethod());//设置大写
		layout_sendmoney_carnumber_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any edit invalidates the earlier lookup, so a changed plate must be looked up
				// again before the grant button will go ahead.
				baseId = "";
				// A 7-character plate posts request 3 with the field text; a transformation method
				// only changes how the text is shown, so the typed case is what gets sent.
				if (temp.length() == 7){
					requestData3();
				}
			}
		});
		layout_sendmoney_carprice_edit = (EditText) findViewById(R.id.layout_sendmoney_carprice_edit);
		layout_sendmoney_mode_rela = (RelativeLayout) findViewById(R.id.layout_sendmoney_mode_rela);
		layout_sendmoney_mode_tv = (TextView) findViewById(R.id.layout_sendmoney_mode_tv);
		layout_sendmoney_price_tv = (TextView) findViewById(R.id.layout_sendmoney_price_tv);
		sendmoney_btn = (Button) findViewById(R.id.sendmoney_btn);

		layout_sendmoney_mode_rela.setOnClickListener(this);
		sendmoney_btn.setOnClickListener(this);
	}

	//1.确定赠送
	private void requestData(String carBaseid) {
		// Sends the fields as typed, the chosen mode's dictId and the coin count now on screen;
		// onClick calls this only after every check has passed.
		requestIndex = 1;
		GrantCurrencyRequest req = new GrantCurrencyRequest(this);
		req.userid = PreManager.instance(context).getUserId(); //用户ID
		req.agencyid = PreManager.instance(context).getAgencyId(); //经销商ID
		req.mobile = layout_sendmoney_phone_edit.getText().toString(); //手机号
		req.carno = layout_sendmoney_carnumber_edit.getText().toString(); //车牌号
		req.carprice = layout_sendmoney_carprice_edit.getText().toString(); //车款金额
		req.ratetype = sendType; //赠送方式
		req.number = layout_sendmoney_price_tv.getText().toString(); //赠送SC币数目
		req.baseid = carBaseid;
		mAsyncHttp.postData(req);
	}
	//2.获取赠币类型，并展示popwindow
	private void requestData2() {
		// The response is routed through the fallback branch of finishListener, which fills the
		// list and opens the popup.
		requestIndex = 2;
		GetCurrencyTypeRequest req = new GetCurrencyTypeRequest(this);
		req.agencyid = PreManager.instance(context).getAgencyId();
		mAsyncHttp.postData(req);
	}

	//3.根据车牌号获取baseId
	private void requestData3() {
		requestIndex = 3;
		GetCarBaseidRequest req = new GetCarBaseidRequest(this);
		req.vehicleno = layout_sendmoney_carnumber_edit.getText().toString(); //车牌号
		req.agencyid = PreManager.instance(context).getAgencyId();
		mAsyncHttp.postData(req);
	}

	//4.根据手机号获取用户名，验证手机号的有效性
	private void requestData4(String mobile) {
		requestIndex = 4;
		MobilebByUserNameRequest req = new MobilebByUserNameRequest(this);
		req.mobile = mobile;
		mAsyncHttp.postData(req);
	}

	//5.查询赠送SC币数
	private void requestData5(String ratetype, String number, int price) {
		// The answer replaces the displayed coin count, which the grant later sends as its number.
		requestIndex = 5;
		GetSendcountRequest req = new GetSendcountRequest(this);
		req.type = ratetype;
		req.ratio = number;
		req.vehicleprice = price;
		mAsyncHttp.postData(req);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_sendmoney_mode_rela: //赠币方式
			// A mode can only be chosen once phone, plate and price are filled in, because picking
			// one parses the car price to request the coin count.
			if("".equals(layout_sendmoney_phone_edit.getText().toString())) {
				CustomToast.showToast(context,"请输入手机号");
			} else if("".equals(layout_sendmoney_carnumber_edit.getText().toString())) {
				CustomToast.showToast(context,"请输入车牌号");
			} else if("".equals(layout_sendmoney_carprice_edit.getText().toString())) {
				CustomToast.showToast(context,"请输入车款金额");
			} else {
				// Saved as the anchor for the popup, which opens only after the currency types
				// arrive.
				view = v;
				requestData2();
			}
			break;
		case R.id.sendmoney_btn: //确认赠送
			// Checks run in order and only the first one that fails shows its message.
			if("".equals(layout_sendmoney_phone_edit.getText().toString())) {
				CustomToast.showToast(context,"请输入手机号");
			} else if("".equals(layout_sendmoney_carnumber_edit.getText().toString())) {
				CustomToast.showToast(context,"请输入车牌号");
			} else if("".equals(layout_sendmoney_carprice_edit.getText().toString())) {
				CustomToast.showToast(context,"请输入车款金额");
			} else if("".equals(ratetype)) {
				CustomToast.showToast(context,"请选择赠币类型");
			} else if ("".equals(baseId)) {
				// Clearing the plate field runs its watcher, which empties baseId again, so the
				// user has to retype the plate and wait for a new lookup.
				CustomToast.showToast(context,"请输入正确的车牌号");
				layout_sendmoney_carnumber_edit.setText("");
			} else if("0".equals(layout_sendmoney_price_tv.getText().toString())) {
				CustomToast.showToast(context,"赠送数为0，不能赠币");
			} else
				requestData(baseId);
			break;
		default:
			break;
		}
	}

	@Override
	public void startListener() {
		// Shows the loading dialog when a request starts, unless it is already showing.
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
		// In every branch a decode of "1" means success; a successful grant shows the server
		// message and closes the page.
		if(requestIndex == 1) {
			if ("1".equals(res.decode)) {
				CustomToast.showToast(context,res.info);
				finish();
			} else {
				CustomToast.showToast(context,res.info);
			}
		} else if(requestIndex == 3) {
			GetCarBaseidResponse res_2 = (GetCarBaseidResponse) res;
			if ("1".equals(res_2.decode)) {
				// Kept for the grant request; a failed lookup clears baseId.
				baseId = res_2.data.inoutId; //根据输入的车牌号获取车的baseId,用于赠币使用
			} else {
				baseId = "";
				CustomToast.showToast(context,res_2.info);
			}
		} else if(requestIndex == 4) {
			// On success the real name is shown; on failure the typed number and the server
			// message are shown and the field is cleared.
			MobileByUserNameResponse res_3 = (MobileByUserNameResponse) res;
			if("1".equals(res_3.decode)) {
				layout_sendmoney_relaname_lin.setVisibility(View.VISIBLE);
				layout_sendmoney_relaname_tv.setText("用户名：" + res_3.data.realName);
				ver = 1;
			} else {
				layout_sendmoney_relaname_lin.setVisibility(View.VISIBLE);
				layout_sendmoney_relaname_tv.setText(layout_sendmoney_phone_edit.getText().toString() + "  "+ res_3.info);
				ver = 0;
				// Clearing the field runs its watcher with length 0, so no new lookup is posted.
				layout_sendmoney_phone_edit.setText("");
			}
		} else if(requestIndex == 5) {
			GetSendcountResponse res_4 = (GetSendcountResponse) res;
			if ("1".equals(res_4.decode)) {
				// Both branches put the returned count on screen, where onClick compares it with
				// "0" and requestData sends it.
				if("0".equals(res_4.data.price))
					layout_sendmoney_price_tv.setText("0");
				else
					layout_sendmoney_price_tv.setText(res_4.data.price);
			}
		} else {
			// Any other index, in practice 2, is read as the currency-type list; the list is
			// refilled and then the popup opens on the saved row.
			GetCurrencyTypeResponse res_1 = (GetCurrencyTypeResponse) res;
			if("1".equals(res_1.decode)) {
				list.clear();
				for(int i = 0; i < res_1.data.size(); i++) {
					list.add(res_1.data.get(i));
				}
				showPopupWindow(view);
			}
		}
		// The loading dialog is dismissed only after the result has been handled.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable t) {
		// The error toast appears only if the loading dialog was still showing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// The classes must match the casts in finishListener; index 2 falls through to the
		// currency-type response.
		if(requestIndex == 1)
			return Response.class;
		else if (requestIndex == 3)
			return GetCarBaseidResponse.class;
		else if (requestIndex == 4)
			return MobileByUserNameResponse.class;
		else if (requestIndex == 5)
			return GetSendcountResponse.class;
		else
			return GetCurrencyTypeResponse.class;
	}

	//显示popwindow
	private void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popwindow_sendmoney_mode, null);

		// Full width and content height; passing true makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Dims the page to alpha 0.7 while the popup is up; the dismiss listener sets it back to
		// 1.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

		popupWindow.setContentView(contentView);

		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// Shows the popup at the bottom centre of the page's root layout.
		popupWindow.showAtLocation((View) this.findViewById(R.id.layout_sendscmoney_lin), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		pop_sendmoney_lv = (ListView) contentView.findViewById(R.id.pop_sendmoney_lv);
		// The adapter reads the shared list, which finishListener has just refilled.
		adapter = new SendSCMoneyAdapter(context, list, this);
		pop_sendmoney_lv.setAdapter(adapter);
		pop_sendmoney_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Picking an item marks a mode as chosen and keeps its dictId for the grant
				// request.
				ratetype = "1";
				sendType = list.get(position).dictId;

				// The car price text is parsed as a whole number, for example "150000" becomes
				// 150000, and it is sent with the item's shortCode as type and its value as ratio.
				int price = Integer.parseInt((layout_sendmoney_carprice_edit.getText().toString()));
				requestData5(list.get(position).shortCode, list.get(position).value, price);
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true); // 设置PopupWindow可触摸

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("demouser", "onTouch : ");

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.dialog));

		// 设置好参数之后再show
		popupWindow.showAsDropDown(view);

	}
}
