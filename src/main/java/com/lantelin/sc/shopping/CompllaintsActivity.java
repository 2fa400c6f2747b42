/*
 * Collects a complaint reason and up to three pictures for one order and posts them as an
 * AddComplainantRequest. Tapping a picture records its slot in picIndex and opens the gallery;
 * takeSuccess shows the scaled image and uploads it at once, and the upload reply stores the URL
 * in picUrls at that slot. isshow is set before each post because finishListener and
 * getReponseClass both branch on it to read the reply as the right type.
 */
package com.lantelin.sc.shopping;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.jph.takephoto.model.TResult;
import com.lantelin.sc.PictureFormActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.request.AddComplainantRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UploadPicResponse;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.util.PreManager;

/**
 * 投诉: a complaint against the order of the "orderId" extra, with a reason and up to three
 * pictures. Each picture is uploaded when picked (uploadpic.json); its URL goes with the complaint.
 */
public class CompllaintsActivity extends PictureFormActivity implements View.OnClickListener {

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compllaints);
		initTitle(this, "投诉");
		imgTitleBack.setVisibility(View.VISIBLE);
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
		// Switching back to the complaint mode makes the reply read as a plain Response, so a
		// success closes the screen.
		isshow = 0;
		AddComplainantRequest req = new AddComplainantRequest(this);
		req.userid = PreManager.instance(context).getUserId();
		req.orderid = orderId;
		req.reason = layout_compllaints_edit.getText().toString();
		// A slot whose upload never succeeded stays null in picUrls and is sent as such.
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
			// Only the reason is required; a reason made only of spaces counts as empty, and the
			// pictures are optional.
			if ("".equals(layout_compllaints_edit.getText().toString().trim())) {
				Toast.makeText(context, "请输入投诉原因", Toast.LENGTH_LONG).show();
			} else {
				requestData();
			}
			return;
		}
		for (int i = 0; i < pics.length; i++) {
			// Views are matched by identity; the index of the tapped view is the slot the picked
			// picture will fill.
			if (pics[i] == v) {
				picIndex = i;
				mTakePhoto.onPickFromGallery();
			}
		}
	}

	@Override
	public void takeSuccess(TResult result) {
		// The picked file is scaled by ImageUtil.zoomBitmap with 600 before it is previewed and
		// uploaded.
		Bitmap bitmap = ImageUtil.zoomBitmap(result.getImage().getOriginalPath(), 600);
		pics[picIndex].setImageBitmap(bitmap);
		isshow = 10;
		uploadPicture(bitmap);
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
				// On success the server's URL goes into the slot that was picked; the preview
				// stays as shown.
				picUrls[picIndex] = ((UploadPicResponse) res).data.picurl;
			} else {
				// On failure the preview is cleared, so the slot looks empty again and the user
				// can pick once more.
				pics[picIndex].setImageDrawable(null);
				CustomToast.showToast(context, "上传失败，请重新提交");
			}
			return;
		}
		// For the complaint the server's info text always shows; only decode "1" closes the
		// screen.
		CustomToast.showToast(context, res.info);
		if ("1".equals(res.decode)) {
			finish();
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Must agree with finishListener: an upload reply has to be an UploadPicResponse so that
		// its data.picurl can be read.
		return isshow == 10 ? UploadPicResponse.class : Response.class;
	}
}
