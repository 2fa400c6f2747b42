/*
 * Shows the supplier certification state from the trader extra and loads any existing record into
 * the form. For states other than 1 and 2 it lets the user pick three pictures and submit.
 * requestIndex is shared: onCreate sets 1, takeSuccess sets 2 and submit sets 3, and both
 * getReponseClass and finishListener branch on it. picIndex ties each upload to its slot, so the
 * returned address lands in picUrls at the same index as the ImageView that shows the picture. A
 * successful submit stores trader flag "2" in PreManager and closes the screen.
 */
package com.lantelin.sc.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.lantelin.sc.PictureFormActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.request.GetTradercertInfoRequest;
import com.lantelin.sc.net.request.SubmittradercertRequest;
import com.lantelin.sc.net.response.GetTradercertInfoResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UploadPicResponse;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Tradercert;

/**
 * 供应商认证. The "trader" extra is the state: 0 未认证, 1 已认证, 2 正在审核, 3 认证失败; only 0
 * and 3 may submit. The current record comes from gettradercertinfo.json; the licence and the
 * owner's ID pictures are uploaded when picked, and the form is posted to submittradercert.json.
 */
public class SupplierCAActivity extends PictureFormActivity implements View.OnClickListener {

	private TextView supplierca_status_tv;
	private EditText supplierca_name_edit, supplierca_simplename_edit, supplierca_address_edit,
			supplierca_contact_edit, supplierca_mobile_edit, supplierca_email_edit,
			supplierca_owner_edit, supplierca_idcode_edit;
	/**
	 * Slots match picUrls by index: 0 licence, 1 ID front, 2 ID back.
	 */
	private ImageView[] pics = new ImageView[3];
	private Button supplierca_btn;

	private String trader;
	/** 1 认证信息, 2 上传图片, 3 提交 */
	private int requestIndex;
	/** 营业执照, 身份证正面, 身份证反面 */
	private String[] picUrls = new String[3];
	/**
	 * Slot of the latest gallery pick; takeSuccess and the upload reply both use it.
	 */
	private int picIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_ca);
		initTitle(this, "供应商认证");
		imgTitleBack.setVisibility(View.VISIBLE);
		trader = getIntent().getStringExtra("trader");
		initView();
		requestIndex = 1;
		GetTradercertInfoRequest request = new GetTradercertInfoRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}

	private void initView() {
		supplierca_status_tv = (TextView) findViewById(R.id.supplierca_status_tv);
		supplierca_name_edit = (EditText) findViewById(R.id.supplierca_name_edit);
		supplierca_simplename_edit = (EditText) findViewById(R.id.supplierca_simplename_edit);
		supplierca_address_edit = (EditText) findViewById(R.id.supplierca_address_edit);
		supplierca_contact_edit = (EditText) findViewById(R.id.supplierca_contact_edit);
		supplierca_mobile_edit = (EditText) findViewById(R.id.supplierca_mobile_edit);
		supplierca_email_edit = (EditText) findViewById(R.id.supplierca_email_edit);
		supplierca_owner_edit = (EditText) findViewById(R.id.supplierca_owner_edit);
		supplierca_idcode_edit = (EditText) findViewById(R.id.supplierca_idcode_edit);
		supplierca_btn = (Button) findViewById(R.id.supplierca_btn);
		pics[0] = (ImageView) findViewById(R.id.supplierca_pic1);
		pics[1] = (ImageView) findViewById(R.id.supplierca_pic2);
		pics[2] = (ImageView) findViewById(R.id.supplierca_pic3);
		// States 1 and 2 only show their label and hide the button. The pictures get no listeners
		// in these states, so nothing can be picked or sent. Any other value, null included, is
		// editable and labelled 未认证 unless it is "3".
		if ("1".equals(trader) || "2".equals(trader)) {
			supplierca_status_tv.setText("1".equals(trader) ? "已认证" : "正在审核");
			supplierca_btn.setVisibility(View.GONE);
		} else {
			supplierca_status_tv.setText("3".equals(trader) ? "认证失败" : "未认证");
			supplierca_btn.setOnClickListener(this);
			for (ImageView pic : pics) {
				pic.setOnClickListener(this);
			}
		}
	}

	private static String text(EditText edit) {
		// Returns the trimmed text, so whitespace-only input counts as empty in the submit checks.
		return edit.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.supplierca_btn) {
			submit();
			return;
		}
		// Any click other than the button is matched by identity against the three ImageViews to
		// record which slot the gallery pick will fill.
		for (int i = 0; i < pics.length; i++) {
			if (pics[i] == v) {
				picIndex = i;
				mTakePhoto.onPickFromGallery();
			}
		}
	}

	private void submit() {
		if ("".equals(text(supplierca_name_edit)) || "".equals(text(supplierca_contact_edit))
				|| "".equals(text(supplierca_mobile_edit))) {
			CustomToast.showToast(context, "请填写供应商名称、联系人和手机号");
			return;
		}
		// The licence and the ID front each need an address, either uploaded or loaded; the ID
		// back is optional and is sent as an empty string when missing.
		if (picUrls[0] == null || picUrls[1] == null) {
			CustomToast.showToast(context, "请上传营业执照和身份证照片");
			return;
		}
		requestIndex = 3;
		SubmittradercertRequest request = new SubmittradercertRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		// On success the same value "2" is saved as the trader flag, which this screen labels
		// 正在审核.
		request.certflag = "2";
		request.tradername = text(supplierca_name_edit);
		request.simplename = text(supplierca_simplename_edit);
		request.address = text(supplierca_address_edit);
		request.contact = text(supplierca_contact_edit);
		request.telephone = text(supplierca_mobile_edit);
		request.mobile = text(supplierca_mobile_edit);
		request.email = text(supplierca_email_edit);
		request.ownername = text(supplierca_owner_edit);
		request.idcode = text(supplierca_idcode_edit);
		request.orgpicurl = picUrls[0];
		request.accesspicurl = "";
		request.taxpicurl = "";
		request.owneridpicurl = picUrls[1];
		request.idpicurl = picUrls[1];
		request.owneridpicurlback = picUrls[2] == null ? "" : picUrls[2];
		mAsyncHttp.postData(request);
	}

	private void show(Tradercert t) {
		supplierca_name_edit.setText(t.traderName == null ? "" : t.traderName);
		supplierca_simplename_edit.setText(t.simpleName == null ? "" : t.simpleName);
		supplierca_address_edit.setText(t.address == null ? "" : t.address);
		supplierca_contact_edit.setText(t.contact == null ? "" : t.contact);
		supplierca_mobile_edit.setText(t.mobile == null ? "" : t.mobile);
		supplierca_email_edit.setText(t.email == null ? "" : t.email);
		supplierca_owner_edit.setText(t.ownerName == null ? "" : t.ownerName);
		supplierca_idcode_edit.setText(t.idCode == null ? "" : t.idCode);
		// Addresses of the stored record prefill picUrls, so a resubmission can pass the picture
		// check without new uploads. A null or empty address leaves that slot as it was.
		String[] urls = {t.orgPicurl, t.ownerIdpicurl, t.ownerIdpicurlback};
		for (int i = 0; i < urls.length; i++) {
			if (urls[i] != null && !"".equals(urls[i])) {
				picUrls[i] = urls[i];
				BitmapUtil.display(context, pics[i], urls[i]);
			}
		}
	}

	@Override
	public void takeSuccess(TResult result) {
		// The image is scaled with ImageUtil.zoomBitmap using 600 and shown in the picked slot
		// before the upload starts.
		Bitmap bitmap = ImageUtil.zoomBitmap(result.getImage().getOriginalPath(), 600);
		pics[picIndex].setImageBitmap(bitmap);
		requestIndex = 2;
		uploadPicture(bitmap);
	}

	@Override
	public void finishListener(Response response) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		if (response == null) {
			return;
		}
		// Each request handles a failed decode in its own way: a failed load is silent, a failed
		// upload clears the slot's image, and a failed submit shows the server info and stays
		// open.
		boolean ok = "1".equals(response.decode);
		if (requestIndex == 1) {
			Tradercert t = ((GetTradercertInfoResponse) response).data;
			if (ok && t != null) {
				show(t);
			}
		} else if (requestIndex == 2) {
			if (ok) {
				picUrls[picIndex] = ((UploadPicResponse) response).data.picurl;
			} else {
				// Clearing the image leaves picUrls untouched, so a slot that already held an
				// earlier address still passes the submit check.
				pics[picIndex].setImageDrawable(null);
				CustomToast.showToast(context, "上传失败，请重新提交");
			}
		} else {
			// The server's info is shown whatever the outcome; only a success saves the flag and
			// finishes.
			CustomToast.showToast(context, response.info);
			if (ok) {
				PreManager.instance(context).saveTraderFlag("2");
				finish();
			}
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		if (requestIndex == 1) {
			return GetTradercertInfoResponse.class;
		} else if (requestIndex == 2) {
			return UploadPicResponse.class;
		}
		return Response.class;
	}
}
