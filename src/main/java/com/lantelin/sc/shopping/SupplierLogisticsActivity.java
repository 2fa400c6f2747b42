/*
 * Lets the supplier ship one order: the courier list loads on open (isshow 0) into a single-choice
 * list, a picked receipt photo is previewed and uploaded at once (1), and submit posts an
 * AddLogisticsRequest (2) with the chosen courier, the trimmed waybill number and the photo URL if
 * there is one. list holds the Logistics entries in the same order as the names shown, so the
 * checked position indexes it directly. isshow is set before each post because finishListener and
 * getReponseClass both branch on it.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jph.takephoto.model.TResult;
import com.lantelin.sc.PictureFormActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.request.AddLogisticsRequest;
import com.lantelin.sc.net.request.GetLogisticsRequest;
import com.lantelin.sc.net.response.GetLogisticsResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UploadPicResponse;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.vo.Logistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认发货: the supplier picks a courier from getlogistics.json, types the waybill number, may add a
 * photo of the receipt (uploaded with uploadpic.json), and ships the order of the "orderId" extra
 * with addlogistics.json. The "status" extra is the order status this leads to ("2", shipped).
 */
public class SupplierLogisticsActivity extends PictureFormActivity implements
		View.OnClickListener {

	private ListView supplier_logistics_lv;
	private EditText supplier_logistics_no;
	private ImageView supplier_logistics_pic;
	private Button supplier_logistics_btn;

	private Context context;

	private List<Logistics> list = new ArrayList<Logistics>();
	/**
	 * picUrl starts empty, so shipping without a photo sends an empty picurl1; status is only used
	 * to pick the title.
	 */
	private String orderId, status, picUrl = "";
	/** 0 快递公司列表, 1 上传小票, 2 提交发货 */
	private int isshow = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_supplier_logistics);
		context = this;
		orderId = getIntent().getStringExtra("orderId");
		status = getIntent().getStringExtra("status");
		// Only status "2" gives the shipping title; any other value, or none, shows the logistics
		// title over the same form.
		initTitle(context, "2".equals(status) ? "确认发货" : "物流信息");
		imgTitleBack.setVisibility(View.VISIBLE);

		supplier_logistics_lv = (ListView) findViewById(R.id.supplier_logistics_lv);
		// Single-choice mode lets getCheckedItemPosition report the courier without a custom
		// adapter.
		supplier_logistics_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		supplier_logistics_no = (EditText) findViewById(R.id.supplier_logistics_no);
		supplier_logistics_pic = (ImageView) findViewById(R.id.supplier_logistics_pic);
		supplier_logistics_pic.setOnClickListener(this);
		supplier_logistics_btn = (Button) findViewById(R.id.supplier_logistics_btn);
		supplier_logistics_btn.setOnClickListener(this);

		isshow = 0;
		mAsyncHttp.postData(new GetLogisticsRequest(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.supplier_logistics_pic:
			mTakePhoto.onPickFromGallery();
			break;
		case R.id.supplier_logistics_btn:
			int checked = supplier_logistics_lv.getCheckedItemPosition();
			String no = supplier_logistics_no.getText().toString().trim();
			// INVALID_POSITION means nothing is checked; the size check keeps list.get within
			// range.
			if (checked == ListView.INVALID_POSITION || checked >= list.size()) {
				CustomToast.showToast(context, "请选择快递公司");
			} else if ("".equals(no)) {
				CustomToast.showToast(context, "请输入快递单号");
			} else {
				isshow = 2;
				AddLogisticsRequest request = new AddLogisticsRequest(this);
				request.orderid = orderId;
				request.deliverycompany = list.get(checked).deliveryCompany;
				request.deliveryno = no;
				// Empty unless a receipt upload has succeeded.
				request.picurl1 = picUrl;
				mAsyncHttp.postData(request);
			}
			break;
		}
	}

	@Override
	public void takeSuccess(TResult result) {
		Bitmap bitmap = ImageUtil.zoomBitmap(result.getImage().getOriginalPath(), 600);
		// The preview shows before the upload answers and is cleared if the upload fails.
		supplier_logistics_pic.setImageBitmap(bitmap);
		isshow = 1;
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
		if (isshow == 0) {
			GetLogisticsResponse res = (GetLogisticsResponse) response;
			list.clear();
			// names is built alongside list, so row i in the view is list.get(i); on failure both
			// stay empty and the view shows no choices.
			List<String> names = new ArrayList<String>();
			if ("1".equals(res.decode) && res.data != null) {
				for (Logistics l : res.data) {
					list.add(l);
					names.add(l.deliveryCompany);
				}
			} else {
				CustomToast.showToast(context, res.info);
			}
			supplier_logistics_lv.setAdapter(new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_single_choice, names));
		} else if (isshow == 1) {
			if ("1".equals(response.decode)) {
				// A later successful upload overwrites the URL, so only the last receipt is sent.
				picUrl = ((UploadPicResponse) response).data.picurl;
			} else {
				supplier_logistics_pic.setImageDrawable(null);
				CustomToast.showToast(context, "上传失败，请重新提交");
			}
		} else {
			// For the shipping reply the info text always shows; only success closes the screen.
			CustomToast.showToast(context, response.info);
			if ("1".equals(response.decode)) {
				finish();
			}
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Must match the casts in finishListener: the courier list and the upload each need their
		// own response type, while shipping needs only decode and info.
		return isshow == 0 ? GetLogisticsResponse.class
				: (isshow == 1 ? UploadPicResponse.class : Response.class);
	}
}
