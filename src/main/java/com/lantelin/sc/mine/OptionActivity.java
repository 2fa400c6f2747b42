/*
 * Collects free-text feedback and posts it with the current user's id. onClick checks the text and
 * sends it through AsyncHttp. startListener shows a loading dialog, finishListener shows the
 * server's message and closes the screen on success, and failedListener shows a generic error.
 * Cancelling the dialog aborts the post.
 */
package com.lantelin.sc.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.FeedbacksubmitRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

public class OptionActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener{

	private EditText question_edt;
	private Button post_btn;
	private Context context;
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
		initTitle(context, "意见反馈");
		imgTitleBack.setVisibility(View.VISIBLE);
		initView();
	}
	
	private void initView(){
		question_edt = (EditText) findViewById(R.id.question_edt);
		post_btn = (Button) findViewById(R.id.post_btn);
		post_btn.setOnClickListener(this);
		
		// context and mAsyncHttp are set here, and onClick relies on both.
		context=this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.post_btn:
			String question = question_edt.getText().toString();
			// Only a completely empty string is refused; text made of spaces is sent.
			if(question.equals("")){
				CustomToast.showToast(context, "内容不能为空");
				return;
			}
			FeedbacksubmitRequest re = new FeedbacksubmitRequest(context);
			re.userid = PreManager.instance(context).getUserId();
			re.question = question;
			mAsyncHttp.postData(re);
			break;

		default:
			break;
		}
	}
	@Override
	public void startListener() {
		if(!pdLoading.isShowing()){
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}
	@Override
	public void finishListener(Response data) {
		if(data != null){
			// Decode 1 means success, so the server's info is shown and the activity closes; any
			// other code shows info and keeps the typed text for another try.
			if ("1".equals(data.decode)) {
				CustomToast.showToast(context, data.info);
				OptionActivity.this.finish();
			}else {
				CustomToast.showToast(context, data.info);
			}
		}
		if(pdLoading.isShowing()){
			pdLoading.dismiss();
		}
	}
	@Override
	public void failedListener(Throwable error) {
		// The toast shows only if the dialog was still up, so a cancel from the dialog produces no
		// error message.
		if(pdLoading.isShowing()){
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}
	@Override
	public Class<? extends Response> getReponseClass() {
		return Response.class;
	}

}
