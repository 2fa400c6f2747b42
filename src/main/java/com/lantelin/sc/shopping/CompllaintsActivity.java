package com.lantelin.sc.shopping;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.AddComplainantRequest;
import com.lantelin.sc.net.request.UploadPicRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UploadPicResponse;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.FileUtil;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.util.PreManager;

/**
 * 投诉: a complaint against the order of the "orderId" extra, with a reason and up to three
 * pictures. Each picture is uploaded when picked (uploadpic.json); its URL goes with the complaint.
 */
public class CompllaintsActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener, TakePhoto.TakeResultListener {

	private EditText layout_compllaints_edit;
	private Button layout_compllaints_submit_btn;
	private ImageView[] pics = new ImageView[3];
	/** 已上传图片的地址, one per picture slot */
	private String[] picUrls = new String[3];
	/** The slot that the picture being picked goes to */
	private int picIndex;
	/** 0 提交投诉, 10 上传图片 */
	private int isshow = 0;

	private String orderId;
	private TakePhoto mTakePhoto;
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compllaints);
		initTitle(this, "投诉");
		imgTitleBack.setVisibility(View.VISIBLE);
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
		orderId = getIntent().getStringExtra("orderId");
		layout_compllaints_edit = (EditText) findViewById(R.id.layout_compllaints_edit);
		layout_compllaints_submit_btn = (Button) findViewById(R.id.layout_compllaints_submit_btn);
		layout_compllaints_submit_btn.setOnClickListener(this);
		pics[0] = (ImageView) findViewById(R.id.layout_compllaints_pic1);
		pics[1] = (ImageView) findViewById(R.id.layout_compllaints_pic2);
		pics[2] = (ImageView) findViewById(R.id.layout_compllaints_pic3);
		for (ImageView pic : pics) {
			pic.setOnClickListener(this);
		}
	}

	private void requestData() {
		isshow = 0;
		AddComplainantRequest req = new AddComplainantRequest(this);
		req.userid = PreManager.instance(context).getUserId();
		req.orderid = orderId;
		req.reason = layout_compllaints_edit.getText().toString();
		req.picurl1 = picUrls[0];
		req.picurl2 = picUrls[1];
		req.picurl3 = picUrls[2];
		// 投诉后订单状态为5（已投诉）
		req.status = "5";
		mAsyncHttp.postData(req);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_compllaints_submit_btn) {
			if ("".equals(layout_compllaints_edit.getText().toString().trim())) {
				Toast.makeText(context, "请输入投诉原因", Toast.LENGTH_LONG).show();
			} else {
				requestData();
			}
			return;
		}
		for (int i = 0; i < pics.length; i++) {
			if (pics[i] == v) {
				picIndex = i;
				mTakePhoto.onPickFromGallery();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mTakePhoto.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void takeSuccess(TResult result) {
		Bitmap bitmap = ImageUtil.zoomBitmap(result.getImage().getOriginalPath(), 600);
		pics[picIndex].setImageBitmap(bitmap);
		isshow = 10;
		UploadPicRequest request = new UploadPicRequest(context);
		request.objfile = FileUtil.bitmapToBase64(bitmap);
		mAsyncHttp.postData(request);
	}

	@Override
	public void takeFail(TResult result, String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void takeCancel() {
	}

	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response res) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		if (res == null) {
			return;
		}
		if (isshow == 10) {
			if ("1".equals(res.decode)) {
				picUrls[picIndex] = ((UploadPicResponse) res).data.picurl;
			} else {
				pics[picIndex].setImageDrawable(null);
				CustomToast.showToast(context, "上传失败，请重新提交");
			}
			return;
		}
		CustomToast.showToast(context, res.info);
		if ("1".equals(res.decode)) {
			finish();
		}
	}

	@Override
	public void failedListener(Throwable t) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		CustomToast.showToast(context, getString(R.string.error));
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return isshow == 10 ? UploadPicResponse.class : Response.class;
	}
}
