/*
 * Login screen. It fills in the account and password that PreManager saved earlier, then posts a
 * UserLoginRequest with the encrypted password, the "android" device tag and the push registration
 * id. On success it chains a UserInfoRequest for the returned user id. isshow tracks which request
 * is in flight, and both getReponseClass and finishListener branch on it, so it must be set before
 * each post. A successful user-info reply copies the first profile record field by field into
 * PreManager, then opens HomePageActivity and finishes. The two text links open registration and
 * password recovery, and onResume and onPause report to MobclickAgent.
 */
package com.lantelin.sc.start;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.UserInfoRequest;
import com.lantelin.sc.net.request.UserLoginRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserInfoResponse;
import com.lantelin.sc.net.response.UserLoginResponse;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class LoginActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {

    private Context context;
    private Button login_btn;
    private EditText username_edt, password_edt;
    private TextView newusername_tv, forgetpassword_tv;
    private String username = "", password = "";
    private CustomProgressDialog pdLoading;
    private AsyncHttp mAsyncHttp;
    private PushAgent mPushAgent;
    /**
     * Holds the agency flag as one of "0" to "3" when it matches, and is stored with saveCa.
     */
    private String caa = "";
    /**
     * 0 before any post, 1 while the login request is pending, 2 while the user-info request is
     * pending.
     */
    private int isshow = 0;

    private SharedPreferences mshare;

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Android requires requestWindowFeature to be called before setContentView.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_login);
	initView();
    }

    @Override
    public void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);

    }

    public void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
    }

    private void initView() {
	context = this;
	mPushAgent = PushAgent.getInstance(context);
	mAsyncHttp = new AsyncHttp(this, this);
	pdLoading = CustomProgressDialog.createDialog(this);
	pdLoading.setMessage(getString(R.string.msg));
	pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

	    @Override
	    public void onCancel(DialogInterface dialog) {
		mAsyncHttp.cancelPost();
	    }
	});
	login_btn = (Button) findViewById(R.id.login_btn);
	login_btn.setOnClickListener(this);

	newusername_tv = (TextView) findViewById(R.id.newusername_tv);
	newusername_tv.setOnClickListener(this);
	forgetpassword_tv = (TextView) findViewById(R.id.forgetpassword_tv);
	forgetpassword_tv.setOnClickListener(this);

	// A null from PreManager leaves the matching field empty.
	String name = PreManager.instance(context).getLoginName();
	String pwd = PreManager.instance(context).getPassword();
	username_edt = (EditText) findViewById(R.id.username_edt);
	if (name != null) {
	    username_edt.setText(name);
	}
	password_edt = (EditText) findViewById(R.id.password_edt);
	if (pwd != null) {
	    password_edt.setText(pwd);
	}
    }

    /**
     * Reads the user id that the login branch has just saved, so this must run after saveUserId.
     * Setting isshow to 2 before postData makes getReponseClass return UserInfoResponse for this
     * reply.
     */
    private void requestData() {
	isshow = 2;
	UserInfoRequest request = new UserInfoRequest(context);
	request.userid = PreManager.instance(context).getUserId();
	mAsyncHttp.postData(request);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.login_btn:
	    username = username_edt.getText().toString();
	    password = password_edt.getText().toString();

	    // The blank check trims, but the untrimmed username and password are what get sent and
	    // saved.
	    if ("".equals(username.trim())) {
		CustomToast.showToast(context, "请输入账号！");
		return;
	    } else if ("".equals(password.trim())) {
		CustomToast.showToast(context, "请输入密码！");
		return;
	    }
	    // Set before posting so that getReponseClass and finishListener both treat the reply as a
	    // login reply.
	    isshow = 1;
	    UserLoginRequest request = new UserLoginRequest(this);
	    request.loginname = username;
	    request.password = StringUtils.encrypt(password);
	    request.deviceinfo = "android";
	    request.token = mPushAgent.getRegistrationId();
	    mAsyncHttp.postData(request);

	    break;
	case R.id.newusername_tv:
	    startActivity(new Intent(this, RegisterActivity.class));
	    break;
	case R.id.forgetpassword_tv:
	    startActivity(new Intent(this, ForGetPasswordActivity.class));
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// A dialog still showing when its activity is destroyed would leak its window, so it is
	// dismissed here.
	if (pdLoading.isShowing()) {
	    pdLoading.dismiss();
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

	    if (isshow == 1) {
		UserLoginResponse response1 = (UserLoginResponse) response;
		if ("1".equals(response1.decode)) {
		    CustomToast.showToast(context, response1.info);
		    // Concatenating with "" turns the id into a string; a null value would be stored as
		    // the text "null".
		    PreManager.instance(context).saveUserId(response1.data.userid + "");
		    PreManager.instance(context).saveLoginName(username_edt.getText().toString());
		    // The password is saved exactly as typed, not in the encrypted form that was sent.
		    PreManager.instance(context).savePassword(password_edt.getText().toString());

		    // This posts the second request from inside the first reply. The dismiss at the end of
		    // this method still runs after that post is made.
		    requestData();
		} else {
		    CustomToast.showToast(context, response1.info);
		}
	    } else if (isshow == 2) {
		UserInfoResponse response1 = (UserInfoResponse) response;
		if ("1".equals(response1.decode)) {
		    if (response1.data != null) {
			// Only the first record of data is read. Each value is concatenated with "", so a null
			// field is stored as "null".
			PreManager.instance(context).saveRealName(response1.data.get(0).realName + "");
			PreManager.instance(context).saveMobile(response1.data.get(0).mobile + "");
			PreManager.instance(context).saveAgencyId(response1.data.get(0).agencyId + "");
			PreManager.instance(context).saveClub(response1.data.get(0).clubFlag + "");
			PreManager.instance(context).saveAgency(response1.data.get(0).agencyFlag + "");
			PreManager.instance(context).saveSmallImage(response1.data.get(0).smallImage + "");
			PreManager.instance(context).saveNickName(response1.data.get(0).nickName + "");
			PreManager.instance(context).saveGender(response1.data.get(0).gender + "");
			PreManager.instance(context).saveBirthDay(response1.data.get(0).birthday + "");
			PreManager.instance(context).saveEmail(response1.data.get(0).email + "");
			PreManager.instance(context).saveUserType(response1.data.get(0).userType + "");
			PreManager.instance(context).saveEFlag(response1.data.get(0).eflag + "");
			PreManager.instance(context).saveSpeakFlag(response1.data.get(0).speakFlag + "");
			PreManager.instance(context).saveCommunityName(response1.data.get(0).communityName + "");
			PreManager.instance(context).saveRemainCurrency(response1.data.get(0).remainCurrency + "");
			PreManager.instance(context).saveTraderId(response1.data.get(0).traderId + "");
			PreManager.instance(context).saveTraderFlag(response1.data.get(0).traderFlag + "");
			PreManager.instance(context).saveUserName(response1.data.get(0).userName + "");

			// Compares the flag's string form. For example, agencyFlag 2 gives "2", which sets caa
			// to "2". A flag outside 0 to 3 leaves caa at its previous value, which is "" unless
			// an earlier reply already set it.
			if ("0".equals(response1.data.get(0).agencyFlag + "")) {
			    caa = "0";
			} else if ("2".equals(response1.data.get(0).agencyFlag + "")) {
			    caa = "2";
			} else if ("1".equals(response1.data.get(0).agencyFlag + "")) {
			    caa = "1";

			} else if ("3".equals(response1.data.get(0).agencyFlag + "")) {
			    caa = "3";
			}
			PreManager.instance(context).saveCa(caa);

			Intent intent = new Intent();
			intent.setClass(this, HomePageActivity.class);
			// CLEAR_TOP removes any activities above an existing HomePageActivity in the task, and
			// finish then takes the login screen off the stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		    } else {
			CustomToast.showToast(context, response1.info);
		    }
		}
	    }

	    if (pdLoading.isShowing()) {
		pdLoading.dismiss();
	    }
	}
    }

    @Override
    public void failedListener(Throwable e) {
	if (pdLoading.isShowing()) {
	    pdLoading.dismiss();
	    CustomToast.showToast(context, getString(R.string.error_login));
	}
    }

    @Override
    public Class<? extends Response> getReponseClass() {
	// Any value other than 1, including the initial 0, selects UserInfoResponse.
	if (isshow == 1) {
	    return UserLoginResponse.class;
	} else {
	    return UserInfoResponse.class;
	}

    }
}
