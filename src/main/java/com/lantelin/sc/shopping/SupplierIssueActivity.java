/*
 * Drives the product form through a chain of requests. On open it loads the trader's spec list
 * (isshow 1) and, when editing, the product's stored pictures afterwards (2); each picked picture
 * uploads at once (3). Saving posts the base info (4 for a new product, 5 for an edit), and only
 * its success calls saveRest, which queues spec deletion and additions, new picture records and
 * the spec picture; nextStep posts them one at a time (6) until the queue is empty and the screen
 * closes. isshow is set before each post because finishListener and getReponseClass both branch on
 * it.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.lantelin.sc.PictureFormActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.request.AddNewProductPropertyRequest;
import com.lantelin.sc.net.request.DeleteFileRequest;
import com.lantelin.sc.net.request.DeletePropertyRequest;
import com.lantelin.sc.net.request.GetProductpicRequest;
import com.lantelin.sc.net.request.GetPropertyListRequest;
import com.lantelin.sc.net.request.Request;
import com.lantelin.sc.net.request.TraderadDnewproductRequest;
import com.lantelin.sc.net.request.UpdateProductBaseInfoRequest;
import com.lantelin.sc.net.request.UpdateSpecpicUrlRequest;
import com.lantelin.sc.net.request.UploadShoppictureRequest;
import com.lantelin.sc.net.response.GetProductListResponse;
import com.lantelin.sc.net.response.GetProductPicResponse;
import com.lantelin.sc.net.response.GetPropertyListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UploadPicResponse;
import com.lantelin.sc.shopping.adapter.CaremaPropertyAdapter;
import com.lantelin.sc.shopping.adapter.SupplierIssuePropertyAdapter;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Commodity;
import com.lantelin.sc.vo.Pic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布商品 / 编辑商品. With no extras it publishes a new product (traderaddnewproduct.json); with
 * update="y" and the product's fields (from CommodityManagementActivity) it edits that product
 * (updateproductbaseinfo.json). The category comes from ShopIssueClassActivity (classId,
 * className). The specs ticked in SupplierIssuePropertyAdapter are kept in PreManager
 * properId/properValue ("5|7" and "red,blue|M") and saved after the product, as are the new
 * pictures and the spec picture; the requests after the product run one after another.
 */
public class SupplierIssueActivity extends PictureFormActivity implements
		View.OnClickListener {

	private TextView supplier_issue_class_tv;
	private EditText supplier_issue_name, supplier_issue_price, supplier_issue_number,
			supplier_issue_delivery, supplier_issue_deliveryprice, supplier_issue_description,
			supplier_issue_service, supplier_issue_spec;
	private CheckBox supplier_issue_deliveryflag;
	private ListView supplier_issue_property_lv;
	private GridView supplier_issue_pic_gv;
	private Button supplier_issue_addpic_btn, supplier_issue_btn;
	private ImageView supplier_issue_specpic;

	private Context context;

	/**
	 * Request in flight: 1 specs, 2 product pictures, 3 picture upload, 4 new product, 5 base info
	 * update, 6 a step of the save queue, 7 removal of a stored picture.
	 */
	private int isshow = 0;
	private boolean update;
	/**
	 * productId stays empty until the product exists; for a new product it comes from the add
	 * reply, before any queued step reads it. cateId must be set before saving.
	 */
	private String productId = "", cateId = "";
	/**
	 * The trader's full spec list, shown by SupplierIssuePropertyAdapter together with property
	 * for the ticks.
	 */
	private List<Commodity> propertyList = new ArrayList<Commodity>();
	/** The product's own specs when editing; they tick their values in the grids */
	private List<Commodity> property = new ArrayList<Commodity>();
	/** Pictures shown in the grid; picIds holds the stored id of each, or null for a new one */
	private List<String> picList = new ArrayList<String>();
	/**
	 * Kept the same length and order as picList: a stored picture has its id, a picture uploaded
	 * here has null until its record is saved, and an empty string after that.
	 */
	private List<String> picIds = new ArrayList<String>();
	/**
	 * Empty means no spec picture was uploaded, and saveRest then queues no
	 * UpdateSpecpicUrlRequest.
	 */
	private String specPicUrl = "";
	/** 0 商品图片, 1 规格图片 */
	private int pickTarget = 0;
	/**
	 * Save steps still to post, in order; only saveRest fills it and nextStep drains it from the
	 * front.
	 */
	private List<Request> queue = new ArrayList<Request>();
	/** The step of the save queue in flight */
	private Request current;
	private CaremaPropertyAdapter picAdapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_supplier_issue);
		context = this;
		Intent intent = getIntent();
		// Only the exact value "y" turns on edit mode; any other or missing extra publishes a new
		// product.
		update = "y".equals(intent.getStringExtra("update"));
		initTitle(context, update ? "编辑商品" : "发布商品");
		imgTitleBack.setVisibility(View.VISIBLE);
		// 规格的选择从空开始
		PreManager.instance(context).saveProperId("");
		PreManager.instance(context).saveProperValue("");
		initView();

		if (update) {
			productId = intent.getStringExtra("productId");
			cateId = intent.getStringExtra("cateId");
			supplier_issue_class_tv.setText(intent.getStringExtra("cateName"));
			supplier_issue_name.setText(intent.getStringExtra("productName"));
			supplier_issue_price.setText(intent.getStringExtra("salePrice"));
			supplier_issue_number.setText(intent.getStringExtra("remainNumber"));
			supplier_issue_delivery.setText(intent.getStringExtra("delivery"));
			supplier_issue_deliveryflag.setChecked("1".equals(intent.getStringExtra("deliveryFlag")));
			supplier_issue_deliveryprice.setText(intent.getStringExtra("deliveryPrice"));
			supplier_issue_description.setText(intent.getStringExtra("description"));
			supplier_issue_service.setText(intent.getStringExtra("ensuureService"));
			supplier_issue_spec.setText(intent.getStringExtra("productSpec"));
			// The cast is unchecked; a missing extra leaves property empty, so no spec starts out
			// ticked.
			List<Commodity> p = (List<Commodity>) intent.getSerializableExtra("property");
			if (p != null) {
				property.addAll(p);
			}
		}
		// The spec list loads in both modes; in edit mode its reply starts the picture load, so
		// the two requests never overlap.
		requestDataProperty();
	}

	private void initView() {
		supplier_issue_class_tv = (TextView) findViewById(R.id.supplier_issue_class_tv);
		supplier_issue_class_tv.setOnClickListener(this);
		supplier_issue_name = (EditText) findViewById(R.id.supplier_issue_name);
		supplier_issue_price = (EditText) findViewById(R.id.supplier_issue_price);
		supplier_issue_number = (EditText) findViewById(R.id.supplier_issue_number);
		supplier_issue_delivery = (EditText) findViewById(R.id.supplier_issue_delivery);
		supplier_issue_deliveryflag = (CheckBox) findViewById(R.id.supplier_issue_deliveryflag);
		supplier_issue_deliveryprice = (EditText) findViewById(R.id.supplier_issue_deliveryprice);
		supplier_issue_description = (EditText) findViewById(R.id.supplier_issue_description);
		supplier_issue_service = (EditText) findViewById(R.id.supplier_issue_service);
		supplier_issue_spec = (EditText) findViewById(R.id.supplier_issue_spec);
		supplier_issue_property_lv = (ListView) findViewById(R.id.supplier_issue_property_lv);
		supplier_issue_pic_gv = (GridView) findViewById(R.id.supplier_issue_pic_gv);
		// The picture grid works on picList itself, not a copy, and reports removals back to this
		// activity through onClick(int, int).
		picAdapter = new CaremaPropertyAdapter(context, getResources().getDisplayMetrics().widthPixels,
				picList, true, this);
		supplier_issue_pic_gv.setAdapter(picAdapter);
		supplier_issue_addpic_btn = (Button) findViewById(R.id.supplier_issue_addpic_btn);
		supplier_issue_addpic_btn.setOnClickListener(this);
		supplier_issue_specpic = (ImageView) findViewById(R.id.supplier_issue_specpic);
		supplier_issue_specpic.setOnClickListener(this);
		supplier_issue_btn = (Button) findViewById(R.id.supplier_issue_btn);
		supplier_issue_btn.setOnClickListener(this);
	}

	private void requestDataProperty() {
		isshow = 1;
		GetPropertyListRequest request = new GetPropertyListRequest(this);
		request.traderid = PreManager.instance(context).getTraderId();
		mAsyncHttp.postData(request);
	}

	private void requestDataPic() {
		isshow = 2;
		GetProductpicRequest request = new GetProductpicRequest(this);
		request.productid = productId;
		mAsyncHttp.postData(request);
	}

	private String text(EditText et) {
		// Trimmed, so a field of spaces counts as empty in the checks in onClick.
		return et.getText().toString().trim();
	}

	/** 保存商品基本信息; the specs and pictures follow in queue once the product id is known */
	private void save() {
		// With free delivery ticked the flag is "1" and the delivery price is sent as "0" whatever
		// the field holds; otherwise the typed price is sent.
		String deliveryFlag = supplier_issue_deliveryflag.isChecked() ? "1" : "0";
		String deliveryPrice = supplier_issue_deliveryflag.isChecked() ? "0" : text(supplier_issue_deliveryprice);
		if (update) {
			isshow = 5;
			UpdateProductBaseInfoRequest request = new UpdateProductBaseInfoRequest(this);
			request.productid = productId;
			request.cateid = cateId;
			request.productname = text(supplier_issue_name);
			request.saleprice = text(supplier_issue_price);
			// An edit sends only the total; a new product sends the same number as both total and
			// remaining, with "0" sold.
			request.totalnumber = text(supplier_issue_number);
			request.delivery = text(supplier_issue_delivery);
			request.deliveryflag = deliveryFlag;
			request.deliveryprice = deliveryPrice;
			request.description = text(supplier_issue_description);
			request.ensuureservice = text(supplier_issue_service);
			request.productspec = text(supplier_issue_spec);
			mAsyncHttp.postData(request);
		} else {
			isshow = 4;
			TraderadDnewproductRequest request = new TraderadDnewproductRequest(this);
			request.traderid = PreManager.instance(context).getTraderId();
			request.userid = PreManager.instance(context).getUserId();
			request.cateid = cateId;
			request.productname = text(supplier_issue_name);
			request.saleprice = text(supplier_issue_price);
			request.totalnumber = text(supplier_issue_number);
			request.remainnumber = text(supplier_issue_number);
			request.salenumber = "0";
			// Fields this form does not collect are sent as empty strings.
			request.productbrand = "";
			request.costprice = "";
			request.rateprice = "";
			request.marketprice = "";
			request.platprice = "";
			request.productunit = "";
			request.delivery = text(supplier_issue_delivery);
			request.deliveryflag = deliveryFlag;
			request.deliveryprice = deliveryPrice;
			request.description = text(supplier_issue_description);
			request.ensuureservice = text(supplier_issue_service);
			request.productspec = text(supplier_issue_spec);
			request.kDescription = "";
			mAsyncHttp.postData(request);
		}
	}

	/** Queues the specs, the new pictures and the spec picture of the saved product */
	private void saveRest() {
		// Clearing first means a retried save rebuilds the whole queue from the current state of
		// the form.
		queue.clear();
		String ids = PreManager.instance(context).getProperId();
		if (!"".equals(ids)) {
			// A spec may appear twice in the choice ("5|5"); its values are joined
			Map<String, String> chosen = new LinkedHashMap<String, String>();
			// Ids and values are parallel lists split on "|"; the -1 limit keeps trailing empty
			// values so the positions stay aligned. Example: ids "5|7" with values "red|" give
			// only 5 = red, because the value for 7 is empty and is skipped.
			String[] idArr = ids.split("\\|");
			String[] valueArr = PreManager.instance(context).getProperValue().split("\\|", -1);
			// Entries beyond the shorter of the two arrays are ignored.
			for (int i = 0; i < idArr.length && i < valueArr.length; i++) {
				if ("".equals(valueArr[i])) {
					continue;
				}
				String old = chosen.get(idArr[i]);
				// Example: ids "5|5" with values "red|blue" give one entry, 5 = "red,blue"; the
				// LinkedHashMap keeps ids in the order first seen.
				chosen.put(idArr[i], old == null ? valueArr[i] : old + "," + valueArr[i]);
			}
			// Old specs are deleted only when there is a new choice, so an empty choice keeps the
			// stored specs. update is already true for a product just published, since the add
			// reply sets it, so that path queues this step too.
			if (update && !chosen.isEmpty()) {
				// 修改时新的规格选择替换原有规格
				DeletePropertyRequest request = new DeletePropertyRequest(this);
				request.productid = productId;
				queue.add(request);
			}
			for (Map.Entry<String, String> e : chosen.entrySet()) {
				AddNewProductPropertyRequest request = new AddNewProductPropertyRequest(this);
				request.productid = productId;
				request.propertyid = e.getKey();
				request.propertyvalue = e.getValue();
				queue.add(request);
			}
		}
		// Only pictures with a null id are new; stored ones (a real id) and ones whose record was
		// already saved here ("") are skipped.
		for (int i = 0; i < picList.size(); i++) {
			if (picIds.get(i) == null) {
				UploadShoppictureRequest request = new UploadShoppictureRequest(this);
				request.productid = productId;
				request.productpicurl = picList.get(i);
				queue.add(request);
			}
		}
		if (!"".equals(specPicUrl)) {
			UpdateSpecpicUrlRequest request = new UpdateSpecpicUrlRequest(this);
			request.productid = productId;
			request.specpicurl = specPicUrl;
			queue.add(request);
		}
		// Starts the chain; an empty queue closes the screen at once with the success toast.
		nextStep();
	}

	private void nextStep() {
		if (queue.isEmpty()) {
			// The mode is read from the intent again because update is switched to true once a new
			// product is saved, yet the toast must still say it was published.
			CustomToast.showToast(context, "y".equals(getIntent().getStringExtra("update")) ? "修改成功" : "发布成功");
			finish();
			return;
		}
		isshow = 6;
		// current is kept so that the reply to this step can be matched back to its picture.
		current = queue.remove(0);
		mAsyncHttp.postData(current);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.supplier_issue_class_tv:
			// Request code 1 is matched in onActivityResult, which also requires result code 1 and
			// data.
			startActivityForResult(new Intent(context, ShopIssueClassActivity.class), 1);
			break;
		case R.id.supplier_issue_addpic_btn:
			// pickTarget tells takeSuccess and the upload reply whether the picture is a product
			// picture (0) or the spec picture (1).
			pickTarget = 0;
			mTakePhoto.onPickFromGallery();
			break;
		case R.id.supplier_issue_specpic:
			pickTarget = 1;
			mTakePhoto.onPickFromGallery();
			break;
		case R.id.supplier_issue_btn:
			// Checks run in order and stop at the first missing field; delivery, description,
			// service and spec text are optional.
			if ("".equals(cateId) || cateId == null) {
				CustomToast.showToast(context, "请选择商品分类");
			} else if ("".equals(text(supplier_issue_name))) {
				CustomToast.showToast(context, "请输入商品名称");
			} else if ("".equals(text(supplier_issue_price))) {
				CustomToast.showToast(context, "请输入商品价格");
			} else if ("".equals(text(supplier_issue_number))) {
				CustomToast.showToast(context, "请输入商品数量");
			} else {
				save();
			}
			break;
		}
	}

	/** CaremaPropertyAdapter: type 3 is a removed picture, already gone from picList */
	@Override
	public void onClick(int position, int type) {
		if (type == 3) {
			// picIds loses the same position, so it stays aligned with picList. Only a stored
			// picture with a real id gets a delete request; a null or "" id is dropped locally.
			String id = picIds.remove(position);
			if (id != null && !"".equals(id)) {
				isshow = 7;
				DeleteFileRequest request = new DeleteFileRequest(this);
				request.ppid = id;
				mAsyncHttp.postData(request);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancelled category choice, leaves the category as it was and
		// goes to the base class.
		if (requestCode == 1 && resultCode == 1 && data != null) {
			cateId = data.getStringExtra("classId");
			supplier_issue_class_tv.setText(data.getStringExtra("className"));
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void takeSuccess(TResult result) {
		Bitmap bitmap = ImageUtil.zoomBitmap(result.getImage().getOriginalPath(), 600);
		// Only the spec picture is previewed here; a product picture appears in the grid once its
		// upload succeeds.
		if (pickTarget == 1) {
			supplier_issue_specpic.setImageBitmap(bitmap);
		}
		// pickTarget is read again when the reply arrives, and it decides where the URL goes.
		isshow = 3;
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
		// decode "1" marks success for every request of this screen.
		boolean ok = "1".equals(response.decode);
		switch (isshow) {
		case 1:
			GetPropertyListResponse res = (GetPropertyListResponse) response;
			propertyList.clear();
			if (ok && res.data != null) {
				propertyList.addAll(res.data);
			}
			// The adapter is rebuilt on every spec reply, with an empty list after a failure, and
			// gets property so the product's own specs show ticked.
			supplier_issue_property_lv.setAdapter(new SupplierIssuePropertyAdapter(context,
					propertyList, property, this));
			if (update) {
				// Pictures are loaded only after the specs reply, which keeps one request in
				// flight at a time.
				requestDataPic();
			}
			break;
		case 2:
			GetProductPicResponse picRes = (GetProductPicResponse) response;
			if (ok && picRes.data != null) {
				for (Pic pic : picRes.data) {
					// URL and id are added together, keeping picIds aligned with picList.
					picList.add(pic.pictureUrl);
					picIds.add(pic.spicId);
				}
				picAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (ok) {
				String url = ((UploadPicResponse) response).data.picurl;
				if (pickTarget == 1) {
					specPicUrl = url;
				} else {
					// A new product picture enters with a null id, which marks it for an
					// UploadShoppictureRequest in saveRest.
					picList.add(url);
					picIds.add(null);
					picAdapter.notifyDataSetChanged();
				}
			} else {
				// On failure nothing is stored, so the picture is not saved with the product.
				CustomToast.showToast(context, "上传失败，请重新提交");
			}
			break;
		case 4:
			GetProductListResponse addRes = (GetProductListResponse) response;
			if (ok && addRes.data != null && !addRes.data.isEmpty()) {
				// The add reply carries the new product as the first item of a product list; its
				// id feeds every queued step, and update turns true so a later save edits this
				// product instead of adding another.
				productId = addRes.data.get(0).productId;
				update = true;
				saveRest();
			} else {
				CustomToast.showToast(context, response.info);
			}
			break;
		case 5:
			if (ok) {
				saveRest();
			} else {
				CustomToast.showToast(context, response.info);
			}
			break;
		case 6:
			if (ok) {
				// Once a picture record is saved its id goes from null to "", so a retried save
				// does not add it again; the match is by URL and takes the first occurrence.
				if (current instanceof UploadShoppictureRequest) {
					int i = picList.indexOf(((UploadShoppictureRequest) current).productpicurl);
					if (i >= 0 && picIds.get(i) == null) {
						picIds.set(i, "");
					}
				}
				nextStep();
			} else {
				// A failing step stops the chain, and the rest of the queue waits until the next
				// save rebuilds it.
				CustomToast.showToast(context, response.info);
			}
			break;
		default:
			// Picture removals (7) and any other reply only report failures.
			if (!ok) {
				CustomToast.showToast(context, response.info);
			}
			break;
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// The types must match the casts in finishListener; base info updates (5), queue steps (6)
		// and removals (7) need only decode and info.
		switch (isshow) {
		case 1:
			return GetPropertyListResponse.class;
		case 2:
			return GetProductPicResponse.class;
		case 3:
			return UploadPicResponse.class;
		case 4:
			return GetProductListResponse.class;
		default:
			return Response.class;
		}
	}
}
