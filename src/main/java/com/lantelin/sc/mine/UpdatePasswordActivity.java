/*
 * Changes the user's password. Both fields must be filled, and the old one must equal the locally
 * stored password before a request is sent. The request carries the user id and both passwords
 * passed through StringUtils.encrypt. On success the raw new password replaces the stored one,
 * LoginActivity opens, and this screen finishes. Only one request type exists, so every reply is
 * parsed as a plain Response.
 */
package com.lantelin.sc.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.ModifyPasswordRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.start.LoginActivity;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtils;

/*****************************************************
 * 修改密码
 ****************************************************/
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {
    
    private EditText upwd_old_edt;// 旧密码
    private EditText upwd_new_edt;// 新密码
    private Button upwd_btn;// 修改
    
    private Context context;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        
        context = this;
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Cancelling the progress dialog aborts the pending modify request.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        
        initView();
    }
    
    private void initView() {
        initTitle((UpdatePasswordActivity)context, "修改密码");
        imgTitleBack.setVisibility(View.VISIBLE);
        upwd_old_edt = (EditText)findViewById(R.id.upwd_old_edt);
        upwd_new_edt = (EditText)findViewById(R.id.upwd_new_edt);
        upwd_btn = (Button)findViewById(R.id.upwd_btn);
        upwd_btn.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upwd_btn) {// 修改
            // The checks run in order: old field empty, new field empty, then old value against
            // the stored password. Each failure shows a toast and returns before any network call.
            if ("".equals(upwd_old_edt.getText().toString())) {
                CustomToast.showToast(context, "请输入旧密码");
                return;
            }
            if ("".equals(upwd_new_edt.getText().toString())) {
                CustomToast.showToast(context, "请输入新密码");
                return;
            }
            // The old password is compared locally first, so a mismatch never reaches the server.
            if (!PreManager.instance(context).getPassword().equals(upwd_old_edt.getText().toString())) {
                CustomToast.showToast(context, "旧密码输入不正确");
                return;
            }
            
            ModifyPasswordRequest reqest = new ModifyPasswordRequest(context);
            reqest.userid = PreManager.instance(context).getUserId();
            // Both values are encrypted for transport, while the stored copy compared above and
            // saved on success stays as the raw text.
            reqest.password = StringUtils.encrypt(upwd_old_edt.getText().toString());
            reqest.newpassword = StringUtils.encrypt(upwd_new_edt.getText().toString());
            mAsyncHttp.postData(reqest);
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
            if ("1".equals(response.decode)) {
                CustomToast.showToast(context, response.info);
                // Saves the raw new text, so the next local old-password check on this screen
                // compares against it.
                PreManager.instance(context).savePassword(upwd_new_edt.getText().toString());
                Intent intent = new Intent();
                intent.setClass(UpdatePasswordActivity.this, LoginActivity.class);
                // Finishing after opening the login screen removes this screen, so Back does not
                // return to it.
                startActivity(intent);
                finish();
            } else {
                CustomToast.showToast(context, response.info);
            }
            // The dialog is dismissed only when a non-null response arrives.
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
        }
    }
    
    @Override
    public void failedListener(Throwable error) {
        // The error toast appears only while the dialog is still up; after a user cancel, a
        // failure stays silent.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error));
        }
    }
    
    @Override
    public Class<? extends Response> getReponseClass() {
        return Response.class;
    }
}
