/*
 * Second step of password recovery. It takes the phone number and SMS code passed in the launching
 * intent and checks that the new password was typed twice the same way. It then posts a reset
 * request whose password goes through StringUtils.encrypt. AsyncHttp reports back to this
 * activity: startListener shows the progress dialog, finishListener shows the server message and
 * closes the screen on success, and failedListener hides the dialog and shows a generic error.
 */
package com.lantelin.sc.start;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.ResetPasswordRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.StringUtils;

public class ForGetPassword2Activity extends BaseActivity implements AsyncHttp.AsyncHttpListener, View.OnClickListener {

    /**
     * Both start empty, but initView replaces them with the intent extras, which are null if the
     * caller did not put them.
     */
    private String phone = "";
    private String smscode = "";
    private EditText forget2_newpw, forget2_newpw2;
    private Button forget2_btn;
    private Context context;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;

    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_forgetpw2);
	initTitle(context, "找回密码");
	imgTitleBack.setVisibility(View.VISIBLE);
	context = this;
	// The activity serves as both context and listener, so every callback for a post made through
	// mAsyncHttp arrives in the listener methods below.
	mAsyncHttp = new AsyncHttp(this, this);
	pdLoading = CustomProgressDialog.createDialog(this);
	pdLoading.setMessage(getString(R.string.msg));
	// Cancelling the progress dialog, for example with the back key, aborts the pending post
	// through cancelPost.
	pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

	    @Override
	    public void onCancel(DialogInterface dialog) {
		mAsyncHttp.cancelPost();
	    }
	});
	initView();
    }

    private void initView() {

	phone = getIntent().getStringExtra("phone");
	smscode = getIntent().getStringExtra("smscode");

	forget2_newpw = (EditText) findViewById(R.id.forget2_newpw);
	forget2_newpw2 = (EditText) findViewById(R.id.forget2_newpw2);
	forget2_btn = (Button) findViewById(R.id.forget2_btn);
	forget2_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.forget2_btn:
	    // Checks run in order: empty new password, then empty confirmation, then mismatch. The
	    // first one that fails shows a toast and returns without sending anything. The text is not
	    // trimmed, so a password made only of spaces passes.
	    if ("".equals(forget2_newpw.getText().toString())) {
		CustomToast.showToast(context, "新密码不能为空");
		return;
	    } else if ("".equals(forget2_newpw2.getText().toString())) {
		CustomToast.showToast(context, "确认密码不能为空");
		return;
	    } else if (!forget2_newpw2.getText().toString().equals(forget2_newpw.getText().toString())) {
		CustomToast.showToast(context, "两次密码不相同");
		return;
	    }

	    ResetPasswordRequest request = new ResetPasswordRequest(this);
	    request.mobile = phone;
	    request.smscode = smscode;
	    // Only the password is encrypted; the mobile number and SMS code are sent exactly as the
	    // previous screen passed them.
	    request.password = StringUtils.encrypt(forget2_newpw.getText().toString());
	    mAsyncHttp.postData(request);

	    break;
	default:
	    break;
	}
    }

    @Override
    public void startListener() {
	// The guard keeps show from being called again when a post starts while the dialog is already
	// up.
	if (!pdLoading.isShowing()) {
	    pdLoading.setMessage(getString(R.string.msg));
	    pdLoading.setCanceledOnTouchOutside(false);
	    pdLoading.show();
	}
    }

    @Override
    public void finishListener(Response response) {
	if (response != null) {
	    // With decode "1" the screen closes after the toast. Any other decode keeps it open so the
	    // user can retry, and the server's info text is shown in both cases.
	    if ("1".equals(response.decode)) {
		CustomToast.showToast(context, response.info);
		finish();
	    } else {
		CustomToast.showToast(context, response.info);
	    }
	    if (pdLoading.isShowing()) {
		pdLoading.dismiss();
	    }
	}
    }

    @Override
    public void failedListener(Throwable e) {
	// The error toast is shown only if the dialog was still visible, so a failure that arrives
	// after the dialog is gone shows no message.
	if (pdLoading.isShowing()) {
	    pdLoading.dismiss();
	    CustomToast.showToast(context, getString(R.string.error_login));
	}
    }

    @Override
    public Class<? extends Response> getReponseClass() {
	return Response.class;
    }
}
