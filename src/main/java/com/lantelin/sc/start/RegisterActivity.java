/*
 * Registration screen that drives a chain of network calls through one AsyncHttp instance, using
 * requestIndex to tell which call is in flight. Typing an 11-character phone number sends a type
 * "2" SMS-code request, and its reply is read as whether the number can register. The code button
 * starts a 60-second countdown and sends a type "0" request. The register button validates the
 * form and posts a registration; success saves the credentials and at once posts a login, and a
 * successful login opens the home page. getReponseClass and finishListener both read requestIndex,
 * so it must be set before each postData call.
 */
package com.lantelin.sc.start;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetSmscodeRequest;
import com.lantelin.sc.net.request.UserLoginRequest;
import com.lantelin.sc.net.request.UserRegisterRequest;
import com.lantelin.sc.net.response.GetSmscodeResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserLoginResponse;
import com.lantelin.sc.net.response.UserRegisterResponse;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.util.TimeCount;
import com.umeng.message.UmengRegistrar;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {
	
	//手机号码
	private EditText register_phone_et;
	//验证码
	private EditText register_message_et;
	//短信验证码按钮
	private Button register_message_btn;
	//注册条款未选中
	private ImageButton register_no;
	//密码
	private EditText register_password_et;
	//再次输入密码
	private EditText register_password_et2;
	//选中选框
	private ImageButton register_cb;
	
	//注册按钮
	private Button register_btn;
	
	//请求网络
	private AsyncHttp mAsyncHttp;
	/**
	 * Loading dialog shown by startListener; cancelling it asks AsyncHttp to drop the pending
	 * post.
	 */
	private CustomProgressDialog pdLoading;
	private Context context;
	/**
	 * Picks both the response class and the reply branch: 1 register, 2 send code, 3 number check,
	 * 4 login. It is read when the reply arrives, so a newer post overwrites it and the reply is
	 * handled by whichever request was started last.
	 */
	private int requestIndex = 0;
	private String mobileContent = "";
	
	//倒计时
	private TimeCount time;
	
	//注册条款是否被选中  0：未选中   1：选中
	private int checkId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitle(this, "注册");
		imgTitleBack.setVisibility(View.VISIBLE);
		
		initView();
	}

	private void initView() {
		// Set first because the listeners and TimeCount below use it.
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
		
		register_phone_et = (EditText) findViewById(R.id.register_phone_et);
		register_phone_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on every change that leaves exactly 11 characters, so deleting and
				// retyping the last digit sends the check again; the reply is handled under
				// requestIndex 3.
				if(register_phone_et.length() == 11){
					
					requestIndex = 3;
					GetSmscodeRequest request = new GetSmscodeRequest(RegisterActivity.this);
					request.mobile = register_phone_et.getText().toString();
					request.type = "2";
					mAsyncHttp.postData(request);
					
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		register_message_et = (EditText) findViewById(R.id.register_message_et);
		
		register_message_btn = (Button) findViewById(R.id.register_message_btn);
		// Countdown of 60000 ms ticking every 1000 ms, i.e. 60 ticks, bound to the code button.
		time = new TimeCount(context, 60000, 1000, register_message_btn);
		register_message_btn.setOnClickListener(this);
		
		register_no = (ImageButton) findViewById(R.id.register_no);
		register_no.setOnClickListener(this);
		
		register_password_et = (EditText) findViewById(R.id.register_password_et);
		register_password_et2 = (EditText) findViewById(R.id.register_password_et2);
		
		register_cb = (ImageButton) findViewById(R.id.register_cb);
		register_cb.setOnClickListener(this);
		
		
		register_btn = (Button) findViewById(R.id.register_btn);
		register_btn.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//发送验证码
		case R.id.register_message_btn:
			// The empty check trims, but the length check counts the raw text, spaces included, so
			// the number must be exactly 11 characters as typed.
			if("".equals(register_phone_et.getText().toString().trim())){
				CustomToast.showToast(context, "请输入手机号码！");
				return;
			}else if(register_phone_et.length() != 11){
				CustomToast.showToast(context, "手机号码格式有误!");
				return;
			}
			// The countdown starts before the post, so it runs whether or not the request then
			// succeeds.
			time.start();
			requestIndex = 2;
			
			GetSmscodeRequest request = new GetSmscodeRequest(RegisterActivity.this);
			request.mobile = register_phone_et.getText().toString();
			request.type = "0";
			mAsyncHttp.postData(request);
			
			break;
		//注册
		case R.id.register_btn:
			// checkId 0 means the terms box is unticked, and registration is refused with a toast.
			if(checkId == 0){	//未勾选注册条款和法律声明
				CustomToast.showToast(context, "请勾选注册条款和法律合规声明");
			}else{
				
				// Checks run in order (password, confirmation, match, code); the first failing one
				// shows its toast and stops the click.
				if("".equals(register_password_et.getText().toString())){
					CustomToast.showToast(context, "密码不能为空");
					return;
					
				}else if("".equals(register_password_et2.getText().toString())){
					CustomToast.showToast(context, "确认密码不能为空");
					return;
					
				}else if(!register_password_et.getText().toString().equals(register_password_et2.getText().toString())){
					CustomToast.showToast(context, "两次密码输入不一致，请重新输入");
					return;
				}else if("".equals(register_message_et.getText().toString())){
					CustomToast.showToast(context, "验证码不能为空");
					return;
				}else{
					
					requestIndex = 1;
					UserRegisterRequest request1 = new UserRegisterRequest(RegisterActivity.this);
					request1.username = register_phone_et.getText().toString();	//手机号
					request1.smscode = register_message_et.getText().toString();	//验证码
					// Only the password goes through StringUtils.encrypt; phone and code are sent
					// as typed.
					request1.password = StringUtils.encrypt(register_password_et.getText().toString());//密码
					request1.usertype = "A";						//注册者类型
					mAsyncHttp.postData(request1);
					
				}
			}
			break;
		//已选中
		case R.id.register_cb:
			// register_cb is the ticked image: tapping it unticks (checkId 0) by swapping which of
			// the two buttons is visible.
			checkId = 0;
			register_no.setVisibility(View.VISIBLE);
			register_cb.setVisibility(View.GONE);
			break;
		//未选中
		case R.id.register_no:
			// Reverse of the case above: shows the ticked image again and sets checkId back to 1.
			checkId = 1;
			register_no.setVisibility(View.GONE);
			register_cb.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void startListener() {
		// The guard keeps one dialog up when a second post, such as the chained login, starts
		// while it is still showing.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		// A null response skips every branch, including the dialog dismissal at the end.
		if(response != null){
			if(requestIndex == 1){
				UserRegisterResponse response2 = (UserRegisterResponse) response;
				if("1".equals(response2.decode)){
					// The typed password, not the encrypted form, is handed to savePassword;
					// requestIndex becomes 4 before the post so the login reply is parsed as
					// UserLoginResponse.
					PreManager.instance(context).saveLoginName(register_phone_et.getText().toString());
					PreManager.instance(context).savePassword(register_password_et.getText().toString());
					requestIndex =4;
					UserLoginRequest request = new UserLoginRequest(this);
					request.loginname = register_phone_et.getText().toString();
					request.password = StringUtils.encrypt(register_password_et.getText().toString());
					request.deviceinfo = "android";
					// The device push registration id is sent as the login token.
					request.token = UmengRegistrar.getRegistrationId(context);
					mAsyncHttp.postData(request);
				}else{
					CustomToast.showToast(context, response2.info);
				}
			}else if(requestIndex == 2){
				GetSmscodeResponse response2 = (GetSmscodeResponse) response;
				// Both outcomes show the server's info text; only the countdown hints that a code
				// was requested.
				if("1".equals(response2.decode)){
					CustomToast.showToast(context, response2.info);
				}else{
					CustomToast.showToast(context, response2.info);
				}
			}else if(requestIndex == 3){
				GetSmscodeResponse response2 = (GetSmscodeResponse) response;
				if("1".equals(response2.decode)){
					CustomToast.showToast(context, "此号码可以注册");
				}else{
					// A non-"1" check result opens the login screen on top of this one, which is
					// not finished.
					CustomToast.showToast(context, response2.info);
					startActivity(new Intent(this, LoginActivity.class));
				}
			}else if(requestIndex == 4){
				UserLoginResponse response2 = (UserLoginResponse) response;
				if("1".equals(response2.decode)){
					PreManager.instance(context).saveUserId(response2.data.userid);
					Intent in = new Intent();
					in.setClass(this, HomePageActivity.class);
					// CLEAR_TOP plus finish leaves the home page without this screen below it.
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					finish();
				}else{
					CustomToast.showToast(context, response2.info);
					Intent in = new Intent();
					in.setClass(this, LoginActivity.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					finish();
				}
				if (pdLoading.isShowing()) {
					pdLoading.dismiss();
				}
			}
			// Runs after every branch; for index 4 the dialog is already gone, so the guard avoids
			// a second dismiss.
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable e) {
		// The toast appears only if the dialog was showing, and the same text is used whichever
		// request failed.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, "短信已发送，如没收到请重新发送");
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Index 1 maps to the register response, 4 to login, and 2, 3 or 0 to the SMS-code
		// response.
		if(requestIndex == 1){
			return UserRegisterResponse.class;
		}else if(requestIndex ==4){
			return UserLoginResponse.class;
		}else{
			return GetSmscodeResponse.class;
		}
	}

}
