/*
 * Sets up, for every picture-form screen, one AsyncHttp that reports to the screen itself, a
 * loading dialog whose cancel aborts the running post, and a TakePhoto whose results come back
 * through takeSuccess, takeFail and takeCancel. Activity results are passed on to TakePhoto so
 * that a gallery pick reaches the screen. A picked bitmap can then go out through uploadPicture.
 * The dialog is shown by startListener and closed by failedListener or by the screen's own
 * finishListener.
 */
package com.lantelin.sc;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.UploadPicRequest;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.FileUtil;

/**
 * 选图并提交的表单共用：请求、加载框（取消时中止请求）和 TakePhoto. Each screen keeps its own
 * takeSuccess and finishListener; uploadPicture posts a picked picture to uploadpic.json.
 */
public abstract class PictureFormActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener,
		TakePhoto.TakeResultListener {

	/**
	 * Created in onCreate with this activity as listener, so a subclass must not post before
	 * super.onCreate has run.
	 */
	protected AsyncHttp mAsyncHttp;
	protected CustomProgressDialog pdLoading;
	protected TakePhoto mTakePhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		mTakePhoto = new TakePhotoImpl(this, this);
		mTakePhoto.onCreate(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this hand-off, a gallery result never reaches TakePhoto and takeSuccess is never
		// called.
		mTakePhoto.onActivityResult(requestCode, resultCode, data);
	}

	/** 上传图片（Base64）；the screen sets its request index first. */
	protected void uploadPicture(Bitmap bitmap) {
		UploadPicRequest request = new UploadPicRequest(this);
		// The whole bitmap is sent as Base64 text in objfile, and the reply goes to the subclass's
		// finishListener.
		request.objfile = FileUtil.bitmapToBase64(bitmap);
		mAsyncHttp.postData(request);
	}

	@Override
	public void takeFail(TResult result, String msg) {
		CustomToast.showToast(this, msg);
	}

	@Override
	public void takeCancel() {
	}

	@Override
	public void startListener() {
		// The guard keeps a second post from showing the dialog twice. Outside touches don't close
		// it, but back still cancels it and so aborts the post.
		if (!pdLoading.isShowing()) {
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void failedListener(Throwable error) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		CustomToast.showToast(this, getString(R.string.error));
	}
}
