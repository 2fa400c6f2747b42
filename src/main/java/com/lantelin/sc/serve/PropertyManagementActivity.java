/*
 * Loads repair categories with ConditionRequest on start, loads the items of a chosen category
 * with ConditionsRequest, and posts the order with ApplypropertyRequest. Photos from the camera or
 * gallery are scaled and sent as Base64 in a PostattachRequest. Only after that upload succeeds
 * are the local path added to photos and the address to picUrls, which keeps the two lists in
 * step. isshow marks the request in flight and picks both the response class and the
 * finishListener branch.
 */
package com.lantelin.sc.serve;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.jph.takephoto.model.TResult;
import com.lantelin.sc.PictureFormActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.request.ApplypropertyRequest;
import com.lantelin.sc.net.request.ConditionRequest;
import com.lantelin.sc.net.request.ConditionsRequest;
import com.lantelin.sc.net.request.PostattachRequest;
import com.lantelin.sc.net.response.ConditionResponse;
import com.lantelin.sc.net.response.ConditionsResponse;
import com.lantelin.sc.net.response.PostattachResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.adapter.CaremaAdapter;
import com.lantelin.sc.serve.adapter.Constants;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.FileUtil;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.Type;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 商户物业报修: the merchant picks the repair type (categorytype) and its item (pcategorytype),
 * describes the fault, adds up to Constants.MAX_PHOTO_SIZE photos (each uploaded with postattach
 * when taken) and sends the order with applyproperty. The orders are the ones 我的报修 lists.
 */
public class PropertyManagementActivity extends PictureFormActivity implements View.OnClickListener {

	/**
	 * Request code of the camera permission prompt, matched in onRequestPermissionsResult.
	 */
	private static final int OPEN_CAMERA = 3;
	private TextView property_type_tv, property_ptype_tv;
	private EditText property_content_edt, property_name_edt, property_mobile_edt;
	private GridView property_gridview;
	private ImageView property_add_img;
	private Button property_submit_btn;
	private CaremaAdapter adapter;
	/** 本地图片路径, shown in the grid; picUrls holds the uploaded address of each, in order */
	private List<String> photos = new ArrayList<String>();
	private List<String> picUrls = new ArrayList<String>();
	private List<Type> types = new ArrayList<Type>();
	private List<Type> ptypes = new ArrayList<Type>();
	/** 选中的类型和项目 id ("" 未选) */
	private String parentpcid = "", pcid = "";
	/** 0 类型, 1 项目, 10 图片上传, 3 提交 */
	private int isshow = 0;
	/**
	 * The capture target is created before the permission check so that the grant callback can
	 * reuse the same file.
	 */
	private File mTakeFile;
	/** 正在上传的图片 */
	private String takenPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_management);
		initTitle(this, "商户物业报修");
		imgTitleBack.setVisibility(View.VISIBLE);
		initView();
		isshow = 0;
		mAsyncHttp.postData(new ConditionRequest(context));
	}

	private void initView() {
		property_type_tv = (TextView) findViewById(R.id.property_type_tv);
		property_type_tv.setOnClickListener(this);
		property_ptype_tv = (TextView) findViewById(R.id.property_ptype_tv);
		property_ptype_tv.setOnClickListener(this);
		property_content_edt = (EditText) findViewById(R.id.property_content_edt);
		property_name_edt = (EditText) findViewById(R.id.property_name_edt);
		// Name and phone are prefilled from PreManager and can be edited before sending.
		property_name_edt.setText(PreManager.instance(context).getRealName());
		property_mobile_edt = (EditText) findViewById(R.id.property_mobile_edt);
		property_mobile_edt.setText(PreManager.instance(context).getMobile());
		property_add_img = (ImageView) findViewById(R.id.property_add_img);
		property_add_img.setOnClickListener(this);
		property_submit_btn = (Button) findViewById(R.id.property_submit_btn);
		property_submit_btn.setOnClickListener(this);
		property_gridview = (GridView) findViewById(R.id.property_gridview);
		property_gridview.setNumColumns(Constants.MAX_NUM_COLUMNS);
		// The adapter gets the screen width in pixels and the photos list; paths added in
		// finishListener appear after notifyDataSetChanged.
		adapter = new CaremaAdapter(this, StringUtil.getDisplayMetrics(this).widthPixels, photos, true, this);
		property_gridview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.property_type_tv:
				choose("报修类型", types, true);
				break;
			case R.id.property_ptype_tv:
				// Items depend on the chosen category, so they cannot be picked before a category
				// is set.
				if ("".equals(parentpcid)) {
					CustomToast.showToast(context, "请先选择报修类型");
				} else {
					choose("报修项目", ptypes, false);
				}
				break;
			case R.id.property_add_img:
				// At the limit the chooser is not opened; below it, one more photo can be added.
				if (photos.size() >= Constants.MAX_PHOTO_SIZE) {
					CustomToast.showToast(context, "最多上传" + Constants.MAX_PHOTO_SIZE + "张图片");
				} else {
					showAlert();
				}
				break;
			case R.id.property_submit_btn:
				submit();
				break;
			default:
				break;
		}
	}

	/** 列表选择类型（parent true）或项目 */
	private void choose(String title, final List<Type> items, final boolean parent) {
		// An empty list, for example before its request has answered, shows a toast instead of an
		// empty dialog.
		if (items.isEmpty()) {
			CustomToast.showToast(context, "暂无可选项");
			return;
		}
		String[] names = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			names[i] = items.get(i).pcName;
		}
		new AlertDialog.Builder(context).setTitle(title).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// names was built in the same order as items, so the row index which selects the
				// matching Type.
				Type t = items.get(which);
				if (parent) {
					parentpcid = t.pcId;
					property_type_tv.setText(t.pcName);
					// 换了类型，项目重选
					pcid = "";
					ptypes.clear();
					property_ptype_tv.setText("");
					// isshow is set to 1 before posting so that the reply fills ptypes.
					isshow = 1;
					ConditionsRequest request = new ConditionsRequest(context);
					request.pcid = t.pcId;
					mAsyncHttp.postData(request);
				} else {
					pcid = t.pcId;
					property_ptype_tv.setText(t.pcName);
				}
			}
		}).show();
	}

	private void submit() {
		if ("".equals(parentpcid)) {
			CustomToast.showToast(context, "请选择报修类型");
			return;
		}
		if ("".equals(property_content_edt.getText().toString().trim())) {
			CustomToast.showToast(context, "请填写报修内容");
			return;
		}
		if ("".equals(property_mobile_edt.getText().toString().trim())) {
			CustomToast.showToast(context, "请填写联系电话");
			return;
		}
		isshow = 3;
		ApplypropertyRequest request = new ApplypropertyRequest(context);
		request.userid = PreManager.instance(context).getUserId();
		// 没有项目时报修到类型本身
		request.pcid = "".equals(pcid) ? parentpcid : pcid;
		request.parentpcid = parentpcid;
		request.agencyid = PreManager.instance(context).getAgencyId();
		request.companyname = PreManager.instance(context).getCompanyName();
		request.username = property_name_edt.getText().toString().trim();
		request.mobile = property_mobile_edt.getText().toString().trim();
		request.content = property_content_edt.getText().toString().trim();
		StringBuilder picture = new StringBuilder();
		// Addresses are joined with commas in upload order, so ["a", "b"] gives "a,b"; with no
		// photos an empty string is sent.
		for (String url : picUrls) {
			picture.append(picture.length() == 0 ? "" : ",").append(url);
		}
		request.picture = picture.toString();
		mAsyncHttp.postData(request);
	}

	/** 拍照或从相册选择 */
	private void showAlert() {
		new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this,
				AlertView.Style.ActionSheet, new OnItemClickListener() {
			@Override
			public void onItemClick(Object o, int position) {
				if (position == 0) {
					// The file is named after the current time in milliseconds and placed in the
					// external cache, or in the internal cache when getExternalCacheDir returns
					// null.
					mTakeFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
							System.currentTimeMillis() + ".png");
					if (ContextCompat.checkSelfPermission(PropertyManagementActivity.this,
							Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						// Without the CAMERA permission the capture is deferred to
						// onRequestPermissionsResult with OPEN_CAMERA.
						ActivityCompat.requestPermissions(PropertyManagementActivity.this,
								new String[]{Manifest.permission.CAMERA}, OPEN_CAMERA);
					} else {
						mTakePhoto.onPickFromCapture(Uri.fromFile(mTakeFile));
					}
				} else if (position == 1) {
					mTakePhoto.onPickFromGallery();
				}
			}
		}).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == OPEN_CAMERA) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				mTakePhoto.onPickFromCapture(Uri.fromFile(mTakeFile));
			} else {
				CustomToast.showToast(context, "相机权限禁用了。请务必开启相机权限");
			}
		}
		// The superclass is called for every request code, OPEN_CAMERA included.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/** 图片缩放后以 Base64 上传；上传成功后才加入列表 */
	@Override
	public void takeSuccess(TResult result) {
		// The path is kept so that finishListener can add it to photos once the upload succeeds.
		takenPath = result.getImage().getOriginalPath();
		Bitmap bitmap = ImageUtil.zoomBitmap(takenPath, 600);
		isshow = 10;
		PostattachRequest request = new PostattachRequest(context);
		request.objfile = FileUtil.bitmapToBase64(bitmap);
		mAsyncHttp.postData(request);
	}

	/** CaremaAdapter: 1 点击图片预览，2 删除（路径已从 photos 去掉） */
	@Override
	public void onClick(int index, int id) {
		if (id == 1) {
			PhotoPreview.builder().setPhotos(new ArrayList<String>(photos)).setCurrentItem(index)
					.setShowDeleteButton(false).start(this);
		} else if (id == 2) {
			// Removing the same index keeps picUrls aligned with photos, and the add button shows
			// again because a slot is free.
			picUrls.remove(index);
			property_add_img.setVisibility(View.VISIBLE);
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
		if (!"1".equals(res.decode)) {
			// A failed photo upload adds nothing to either list; other failures show the server's
			// info.
			CustomToast.showToast(context, isshow == 10 ? "上传失败，请重新提交" : res.info);
			return;
		}
		if (isshow == 0) {
			types.clear();
			if (((ConditionResponse) res).data != null) {
				types.addAll(((ConditionResponse) res).data);
			}
		} else if (isshow == 1) {
			ptypes.clear();
			if (((ConditionsResponse) res).data != null) {
				ptypes.addAll(((ConditionsResponse) res).data);
			}
		} else if (isshow == 10) {
			// Path and address are appended together, so index n in both lists refers to the same
			// photo.
			photos.add(takenPath);
			picUrls.add(((PostattachResponse) res).data.picurl);
			adapter.notifyDataSetChanged();
			if (photos.size() >= Constants.MAX_PHOTO_SIZE) {
				property_add_img.setVisibility(View.GONE);
			}
		} else {
			// Only the submit, isshow 3, reaches this branch; success shows the info and closes
			// the screen.
			CustomToast.showToast(context, res.info);
			finish();
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		if (isshow == 0) {
			return ConditionResponse.class;
		} else if (isshow == 1) {
			return ConditionsResponse.class;
		} else if (isshow == 10) {
			return PostattachResponse.class;
		}
		// Submit replies parse as a plain Response.
		return Response.class;
	}
}
