/*
 * Lets the user set a community name. The button builds a profile update request from the values
 * stored in PreManager plus the typed name, and posts it through AsyncHttp. AsyncHttp then drives
 * the loading dialog through startListener and reports to finishListener or failedListener. On
 * success the app returns to HomePageActivity, and cancelling the dialog cancels the post.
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
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.UpdateUserinfoRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

public class CommunityNameActivity extends BaseActivity implements
		View.OnClickListener, AsyncHttp.AsyncHttpListener {
	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	private EditText communityname_edit;
	private Button communityname_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communityname);
		initTitle(context,"社区名称");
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
		communityname_edit = (EditText) findViewById(R.id.communityname_edit);
		communityname_btn = (Button) findViewById(R.id.communityname_btn);
		communityname_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.communityname_btn:
	{
				// Each other profile field is filled from the values PreManager holds, so the
				// request carries the stored profile alongside the typed community name. An empty
				// box is sent as an empty string.
				UpdateUserinfoRequest request=new UpdateUserinfoRequest(this);
				request.userid=PreManager.instance(context).getUserId();
				request.realname=PreManager.instance(context).getRealName();
				request.nickname=PreManager.instance(context).getNickName();
				request.smallimage=PreManager.instance(context).getSmallImage();
				request.gender=PreManager.instance(context).getGender();
				request.email=PreManager.instance(context).getEmail();
				request.clubflag=PreManager.instance(context).getClub();
				request.communityname=communityname_edit.getText().toString();
				mAsyncHttp.postData(request);
			}

			break;
		}

	}

	/**
	 * 正在加载
	 */
	@Override
	public void startListener() {
		// Shown only if not already visible, and touches outside the dialog do not close it.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	/**
	 * 加载结束
	 */
	@Override
	public void finishListener(Response response) {
		if (response != null) {
			Response result = (Response) response;
			// On success, if HomePageActivity is already in the task, CLEAR_TOP finishes the
			// activities above it, this one included.
			if ("1".equals(result.decode)) {
				CustomToast.showToast(context, result.info);
				Intent intent = new Intent(context, HomePageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				CustomToast.showToast(context, result.info);
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();

			}
		}

	}

	@Override
	public void failedListener(Throwable error) {

		// The login error text is shown only while the dialog is still showing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error_login));
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class<? extends Response> getReponseClass() {

		// Plain Response is enough because finishListener reads only decode and info.
		return Response.class;
	}

}
