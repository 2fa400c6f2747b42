/*
 * Runs the merchant certification screen as a chain of posts on one AsyncHttp, told apart by
 * requestIndex. onCreate asks for the current record; its reply fills the form and saves it, then
 * asks for the market list. The market reply fills the spinner and selects the stored market.
 * Search and picture picks post on their own, and submit checks the form before posting.
 * getReponseClass and finishListener both read requestIndex, so it must hold the index of the post
 * whose reply comes next.
 */
package com.lantelin.sc.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.lantelin.sc.PictureFormActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.adapter.AgencyListAdapter;
import com.lantelin.sc.net.request.AgencyInfoRequest;
import com.lantelin.sc.net.request.AgencyListRequest;
import com.lantelin.sc.net.request.GetMarketlistRequest;
import com.lantelin.sc.net.request.MerchantRequest;
import com.lantelin.sc.net.response.AgencyInfoResponse;
import com.lantelin.sc.net.response.GetMarketlistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UploadPicResponse;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Merchant;

import java.util.ArrayList;
import java.util.List;

/**
 * 车商认证. The "caa" extra (else the stored Ca) is the state: 0 未认证, 1 已认证, 2 正在审核,
 * 3 认证失败; only 0 and 3 may submit. The current record comes from agencyinfo.json, the markets
 * from getmarketlist.json, the agency names from agencylist.json. The licence and ID pictures are
 * uploaded when picked; the form is posted to agencycert.json and kept in PreManager.
 */
public class MerchantCAActivity extends PictureFormActivity implements View.OnClickListener {

	private TextView merchantca_status_tv;
	private RadioButton merchantca_type1, merchantca_type2;
	private Spinner merchantca_market_sp;
	private EditText merchantca_company_edit, merchantca_contact_edit;
	private ListView merchantca_agency_lv;
	/**
	 * Picture views in the same order as picUrls: licence, ID front, ID back.
	 */
	private ImageView[] pics = new ImageView[3];
	private Button merchantca_search_btn, merchantca_btn;

	/** 0 未认证 1 已认证 2 正在审核 3 认证失败 */
	private String caa;
	/** 1 认证信息, 2 市场列表, 3 经纪公司, 4 上传图片, 5 提交 */
	private int requestIndex;
	private List<Merchant> markets = new ArrayList<Merchant>();
	private List<Merchant> agencies = new ArrayList<Merchant>();
	private AgencyListAdapter agencyAdapter;
	/**
	 * Empty until a record or a search hit gives an agency; sent as it is when none was chosen.
	 */
	private String agencyId = "";
	/**
	 * Taken from the stored record to preselect the spinner, then replaced on submit by the market
	 * actually chosen.
	 */
	private String marketId;
	/** 营业执照, 身份证正面, 身份证反面 */
	private String[] picUrls = new String[3];
	/**
	 * The slot that a gallery pick and its upload belong to. It is set before onPickFromGallery
	 * and read again in takeSuccess and finishListener.
	 */
	private int picIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_ca);
		initTitle(this, "车商认证");
		imgTitleBack.setVisibility(View.VISIBLE);
		caa = getIntent().getStringExtra("caa");
		// A missing or empty extra falls back to the stored Ca, so callers may leave it out.
		if (caa == null || "".equals(caa)) {
			caa = PreManager.instance(context).getCa();
		}
		initView();
		// Set before postData because getReponseClass reads it to parse the reply as
		// AgencyInfoResponse.
		requestIndex = 1;
		AgencyInfoRequest request = new AgencyInfoRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}

	private void initView() {
		merchantca_status_tv = (TextView) findViewById(R.id.merchantca_status_tv);
		merchantca_type1 = (RadioButton) findViewById(R.id.merchantca_type1);
		merchantca_type2 = (RadioButton) findViewById(R.id.merchantca_type2);
		merchantca_market_sp = (Spinner) findViewById(R.id.merchantca_market_sp);
		merchantca_company_edit = (EditText) findViewById(R.id.merchantca_company_edit);
		merchantca_contact_edit = (EditText) findViewById(R.id.merchantca_contact_edit);
		merchantca_agency_lv = (ListView) findViewById(R.id.merchantca_agency_lv);
		merchantca_search_btn = (Button) findViewById(R.id.merchantca_search_btn);
		merchantca_btn = (Button) findViewById(R.id.merchantca_btn);
		pics[0] = (ImageView) findViewById(R.id.merchantca_pic1);
		pics[1] = (ImageView) findViewById(R.id.merchantca_pic2);
		pics[2] = (ImageView) findViewById(R.id.merchantca_pic3);
		agencyAdapter = new AgencyListAdapter(this, agencies);
		merchantca_agency_lv.setAdapter(agencyAdapter);
		merchantca_agency_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a hit keeps its id and name, then empties the list so the results
				// disappear once one is chosen.
				agencyId = agencies.get(position).agencyId;
				merchantca_company_edit.setText(agencies.get(position).agencyName);
				agencies.clear();
				agencyAdapter.refresh(agencies);
			}
		});
		// States 1 and 2 leave the form read-only: both buttons are hidden and no listeners are
		// set. Any other value, null included, gets the editable form.
		if ("1".equals(caa) || "2".equals(caa)) {
			merchantca_status_tv.setText("1".equals(caa) ? "已认证" : "正在审核");
			merchantca_btn.setVisibility(View.GONE);
			merchantca_search_btn.setVisibility(View.GONE);
		} else {
			merchantca_status_tv.setText("3".equals(caa) ? "认证失败" : "未认证");
			merchantca_btn.setOnClickListener(this);
			merchantca_search_btn.setOnClickListener(this);
			for (ImageView pic : pics) {
				pic.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.merchantca_search_btn:
			requestIndex = 3;
			AgencyListRequest request = new AgencyListRequest(this);
			// An empty search box still posts, with agencyname empty.
			request.agencyname = merchantca_company_edit.getText().toString().trim();
			mAsyncHttp.postData(request);
			return;
		case R.id.merchantca_btn:
			submit();
			return;
		}
		// Reached only for views other than the two buttons. The loop finds the tapped picture;
		// for example, the second view sets picIndex 1, the ID front.
		for (int i = 0; i < pics.length; i++) {
			if (pics[i] == v) {
				picIndex = i;
				mTakePhoto.onPickFromGallery();
			}
		}
	}

	private void submit() {
		String company = merchantca_company_edit.getText().toString().trim();
		String contact = merchantca_contact_edit.getText().toString().trim();
		int m = merchantca_market_sp.getSelectedItemPosition();
		if ("".equals(company) || "".equals(contact)) {
			CustomToast.showToast(context, "请填写公司名称和负责人");
			return;
		}
		// getSelectedItemPosition gives -1 when nothing is selected, and markets stays empty if
		// its reply failed, so both cases are refused.
		if (m < 0 || m >= markets.size()) {
			CustomToast.showToast(context, "请选择市场");
			return;
		}
		// Only the licence and the ID front are required; a missing ID back is sent as an empty
		// string.
		if (picUrls[0] == null || picUrls[1] == null) {
			CustomToast.showToast(context, "请上传营业执照和身份证照片");
			return;
		}
		marketId = markets.get(m).marketId;
		requestIndex = 5;
		MerchantRequest request = new MerchantRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		request.agencyid = agencyId;
		request.agencyflag = "2";
		// flag carries caa as it stands; only states other than 1 and 2 can reach submit.
		request.flag = caa;
		request.marketid = marketId;
		request.marketname = markets.get(m).marketName;
		request.companyname = company;
		request.contact = contact;
		// Type 2 only when the second radio is checked; otherwise 1.
		request.certificationtype = merchantca_type2.isChecked() ? "2" : "1";
		request.certificationstatus = "1";
		request.certificationpicture = picUrls[0];
		request.idpic = picUrls[1];
		request.idback = picUrls[2] == null ? "" : picUrls[2];
		request.userpic = PreManager.instance(context).getSmallImage();
		// The licence picture is sent again as piczanzhuzheng.
		request.piczanzhuzheng = picUrls[0];
		request.infozanzhuzheng = "";
		mAsyncHttp.postData(request);
	}

	/** Keeps the certification record in the PreManager keys. */
	private void save(Merchant m) {
		PreManager pre = PreManager.instance(context);
		// A null field is written as an empty string, so each key gets a string even when the
		// record lacks that value.
		pre.saveCertificationStatus(m.certificationStatus == null ? "" : m.certificationStatus);
		pre.saveCertificationType(m.certificationType == null ? "" : m.certificationType);
		pre.saveCompanyName(m.companyName == null ? "" : m.companyName);
		pre.saveMAgencyId(m.agencyId == null ? "" : m.agencyId);
		pre.saveContact(m.contact == null ? "" : m.contact);
		pre.saveCompanypicture(m.companyPicture == null ? "" : m.companyPicture);
		pre.saveIdpic(m.idPic == null ? "" : m.idPic);
		pre.saveIdback(m.idBack == null ? "" : m.idBack);
		pre.saveUserpic(m.userPic == null ? "" : m.userPic);
		pre.savePiczanzhuzheng(m.picZanzhuzheng == null ? "" : m.picZanzhuzheng);
		pre.saveInfozanzhuzheng(m.infoZanzhuzheng == null ? "" : m.infoZanzhuzheng);
	}

	private void show(Merchant m) {
		save(m);
		agencyId = m.agencyId == null ? "" : m.agencyId;
		marketId = m.marketId;
		merchantca_company_edit.setText(m.companyName == null ? "" : m.companyName);
		merchantca_contact_edit.setText(m.contact == null ? "" : m.contact);
		// Exactly one radio ends up checked: "2" selects the second type, and anything else, null
		// included, selects the first.
		merchantca_type2.setChecked("2".equals(m.certificationType));
		merchantca_type1.setChecked(!"2".equals(m.certificationType));
		String[] urls = {m.companyPicture, m.idPic, m.idBack};
		for (int i = 0; i < urls.length; i++) {
			// A null or empty url leaves its slot untouched, so picUrls keeps null there and
			// submit still asks for that picture.
			if (urls[i] != null && !"".equals(urls[i])) {
				picUrls[i] = urls[i];
				BitmapUtil.display(context, pics[i], urls[i]);
			}
		}
	}

	@Override
	public void takeSuccess(TResult result) {
		// The pick is scaled by ImageUtil.zoomBitmap with 600 and shown at once in its slot. Its
		// url is stored only when the upload reply arrives.
		Bitmap bitmap = ImageUtil.zoomBitmap(result.getImage().getOriginalPath(), 600);
		pics[picIndex].setImageBitmap(bitmap);
		// Set before the upload so that the reply is parsed as UploadPicResponse.
		requestIndex = 4;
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
		boolean ok = "1".equals(response.decode);
		switch (requestIndex) {
		case 1:
			// The cast relies on requestIndex 1, for which getReponseClass returned
			// AgencyInfoResponse.
			Merchant m = ((AgencyInfoResponse) response).data;
			if (ok && m != null) {
				show(m);
			}
			// The market list follows, so the two replies never share requestIndex.
			requestIndex = 2;
			mAsyncHttp.postData(new GetMarketlistRequest(this));
			break;
		case 2:
			List<Merchant> data = ((GetMarketlistResponse) response).data;
			if (ok && data != null) {
				markets.clear();
				markets.addAll(data);
				List<String> names = new ArrayList<String>();
				int selected = 0;
				for (int i = 0; i < markets.size(); i++) {
					names.add(markets.get(i).marketName);
					// Preselect example: a stored marketId that matches the third entry gives
					// selected 2. With no match the first entry (0) stays selected.
					if (markets.get(i).marketId != null && markets.get(i).marketId.equals(marketId)) {
						selected = i;
					}
				}
				merchantca_market_sp.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, names));
				merchantca_market_sp.setSelection(selected);
			}
			break;
		case 3:
			// Agency search replies use the market list type, so they are read as
			// GetMarketlistResponse.
			List<Merchant> list = ((GetMarketlistResponse) response).data;
			// The list is cleared first, so a failed search also removes the old hits.
			agencies.clear();
			if (ok && list != null) {
				agencies.addAll(list);
			} else {
				CustomToast.showToast(context, response.info);
			}
			agencyAdapter.refresh(agencies);
			break;
		case 4:
			if (ok) {
				// Only a successful upload fills the slot. On failure the preview is cleared, so
				// the picture must be picked again.
				picUrls[picIndex] = ((UploadPicResponse) response).data.picurl;
			} else {
				pics[picIndex].setImageDrawable(null);
				CustomToast.showToast(context, "上传失败，请重新提交");
			}
			break;
		// Covers requestIndex 5, the submit reply, whose info is shown whether or not it
		// succeeded.
		default:
			CustomToast.showToast(context, response.info);
			if (ok) {
				// On success the sent values are saved locally as the record. Because Ca becomes
				// 2, reopening the screen without the extra shows 正在审核 and a read-only form.
				Merchant sent = new Merchant();
				sent.certificationStatus = "1";
				sent.certificationType = merchantca_type2.isChecked() ? "2" : "1";
				sent.companyName = merchantca_company_edit.getText().toString().trim();
				sent.agencyId = agencyId;
				sent.contact = merchantca_contact_edit.getText().toString().trim();
				sent.companyPicture = picUrls[0];
				sent.picZanzhuzheng = picUrls[0];
				sent.idPic = picUrls[1];
				sent.idBack = picUrls[2];
				sent.userPic = PreManager.instance(context).getSmallImage();
				save(sent);
				PreManager.instance(context).saveAgency("2");
				PreManager.instance(context).saveCa("2");
				finish();
			}
			break;
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Must match the casts in finishListener for the same requestIndex; 5 and any other value
		// use the plain Response.
		switch (requestIndex) {
		case 1:
			return AgencyInfoResponse.class;
		case 2:
		case 3:
			return GetMarketlistResponse.class;
		case 4:
			return UploadPicResponse.class;
		}
		return Response.class;
	}
}
