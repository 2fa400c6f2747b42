/*
 * First step of password recovery. It collects a phone number and the SMS code sent to it, then
 * hands both to ForGetPassword2Activity and closes. Two kinds of GetSmscodeRequest share one
 * AsyncHttp: typing the 11th character posts a type "2" request automatically, and the SMS button
 * posts a type "1" request and starts a 60-second countdown on the button. requestIndex records
 * which kind was posted last so finishListener knows how to read the reply. The outcome of the
 * type "2" request is kept in code, which the SMS button checks before sending.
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

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetSmscodeRequest;
import com.lantelin.sc.net.response.GetSmscodeResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.util.TimeCount;

public class ForGetPasswordActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {

    private Context context;
    private EditText forget_phone, forget_sms;
    private Button forget_sms_btn, forget1_btn;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    private TimeCount time;
    private int checkId = 1;
    /**
     * Holds 1 for the button request and 2 for the automatic request. It is set just before each
     * post and read when the reply arrives.
     */
    private int requestIndex = 1;
    /**
     * Stays 0 until the automatic request replies, then becomes 1 when that reply has decode "1"
     * and 2 for any other decode. Only the value 1 blocks the SMS button.
     */
    private int code = 0;

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_forgetpw1);
	initTitle(context, getString(R.string.str_pwd));
	imgTitleBack.setVisibility(View.VISIBLE);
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
	initView();
    }

    private void initView() {

	forget_phone = (EditText) findViewById(R.id.forget_phone);
	forget_phone.addTextChangedListener(new TextWatcher() {

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every text change once the length reaches 11, so each further edit at 11 or
		// more characters posts another request. A number that fails isMobileNO only shows a
		// toast. The check uses the trimmed text, but the request sends the untrimmed text.
		if (forget_phone.length() >= 11) {
		    if (!StringUtils.isMobileNO(forget_phone.getText().toString().trim())) {
			CustomToast.showToast(context, getString(R.string.str_pwd_message));
			return;
		    } else {

			// Set before posting so that finishListener treats the reply as the automatic check
			// and updates code.
			requestIndex = 2;
			GetSmscodeRequest request = new GetSmscodeRequest(ForGetPasswordActivity.this);
			request.mobile = forget_phone.getText().toString();
			request.type = "2";
			mAsyncHttp.postData(request);
		    }
		}
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	    }

	    @Override
	    public void afterTextChanged(Editable s) {

	    }
	});
	forget_sms = (EditText) findViewById(R.id.forget_sms);
	forget_sms_btn = (Button) findViewById(R.id.forget_sms_btn);
	// The countdown runs for 60000 ms in 1000 ms ticks and is bound to the SMS button. It starts
	// only from the button handler, after validation passes.
	time = new TimeCount(context, 60000, 1000, forget_sms_btn);
	forget_sms_btn.setOnClickListener(this);
	forget1_btn = (Button) findViewById(R.id.forget1_btn);
	forget1_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {

	case R.id.forget_sms_btn:
	    // Checks run in order: empty number, then format, then code == 1. Each failure shows its
	    // own toast and sends nothing.
	    if ("".equals(forget_phone.getText().toString().trim())) {
		CustomToast.showToast(context, getString(R.string.str_shoujihaoma));
		return;
	    } else {

		if (!StringUtils.isMobileNO(forget_phone.getText().toString().trim())) {
		    CustomToast.showToast(context, getString(R.string.str_geshi));
		    return;
		}
		// Only a completed automatic check that replied with decode "1" blocks here. Code 0 (no
		// reply yet) and code 2 both let the request go out.
		if (code == 1) {
		    CustomToast.showToast(context, getString(R.string.str_shangweizhuce));
		    return;
		}
		// The countdown starts before the request is posted and keeps running even if the post
		// later fails.
		time.start();
		requestIndex = 1;
		GetSmscodeRequest request = new GetSmscodeRequest(this);
		request.mobile = forget_phone.getText().toString();
		request.type = "1";
		mAsyncHttp.postData(request);

	    }
	    break;
	case R.id.forget1_btn:
	    // This screen checks only that the code field is not empty. The code is not verified here;
	    // it travels with the untrimmed phone number into the next screen's reset request.
	    if ("".equals(forget_sms.getText().toString())) {
		CustomToast.showToast(context, getString(R.string.str_yanzhengma));
		return;
	    }
	    Intent intent = new Intent(ForGetPasswordActivity.this, ForGetPassword2Activity.class);
	    intent.putExtra("smscode", forget_sms.getText().toString());
	    intent.putExtra("phone", forget_phone.getText().toString());
	    startActivity(intent);
	    // Finishing removes this screen, so pressing back on the second step does not return here.
	    finish();
	    break;

	default:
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
	    // requestIndex is read when the reply arrives, so the reply is interpreted according to
	    // whichever request was posted most recently.
	    if (requestIndex == 1) {
		GetSmscodeResponse response1 = (GetSmscodeResponse) response;
		// Both outcomes of the button request only show the server's info text; neither changes
		// any state.
		if ("1".equals(response1.decode)) {
		    CustomToast.showToast(context, response1.info);
		} else {
		    CustomToast.showToast(context, response1.info);
		}
	    } else {
		GetSmscodeResponse response2 = (GetSmscodeResponse) response;
		// On the automatic check, decode "1" sets code to 1 and shows a fixed string resource. Any
		// other decode sets code to 2 without a message.
		if ("1".equals(response2.decode)) {
		    code = 1;
		    CustomToast.showToast(context, getString(R.string.str_meiyouzhuce));
		} else {
		    code = 2;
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
	// Both request kinds are read as GetSmscodeResponse, which is what lets the casts in
	// finishListener succeed.
	return GetSmscodeResponse.class;
    }
}
