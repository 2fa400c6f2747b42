/*
 * Loads the agency's contacts and, on tap, either dials the contact or pushes a report to them,
 * depending on the "menu" extra. requstId marks which request is in flight, 0 for the contact list
 * and 1 for the report push. finishListener and getReponseClass both branch on it, so it must be
 * set before each postData. A successful push shows the server message and closes the screen. The
 * list field feeds both LxrAdapter and the tap handler.
 */
package com.lantelin.sc.serve;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.LxrRequest;
import com.lantelin.sc.net.request.PushReportRequest;
import com.lantelin.sc.net.response.LxrResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Users;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通讯录
 */
public class LxrSerchActivity extends BaseActivity implements
		AsyncHttp.AsyncHttpListener, AdapterView.OnItemClickListener {
	private Context context;
	private AsyncHttp mAsyncHttp;
	private List<Users> list = new ArrayList<Users>();
	private LxrAdapter adapter;
	private CustomProgressDialog pdLoading;
	private ListView lxr_listview;
	/**
	 * 0 means the contact list request, 1 means the report push; it picks both the response class
	 * and the finish branch.
	 */
	private int requstId = 0;
	private String reportId = "";
	/**
	 * "1" makes a tap dial the contact; any other value, null included, makes a tap push the
	 * report.
	 */
	private String menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lxrserch);
		initTitle(this, "我的通讯录");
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
		requestData();
	}

	private void requestData() {
		// Reset before posting so getReponseClass returns LxrResponse for this reply.
		requstId = 0;
		LxrRequest request = new LxrRequest(context);
		// Contacts are fetched for the agency id saved in PreManager.
		request.agencyid = PreManager.instance(context).getAgencyId();
		mAsyncHttp.postData(request);
	}

	private void initView() {
		menu = getIntent().getStringExtra("menu");
		reportId = getIntent().getStringExtra("reportId");
		lxr_listview = (ListView) findViewById(R.id.lxr_listview);
		lxr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (!"1".equals(menu)) {
					// Push date is today's date as yyyy-MM-dd.
					SimpleDateFormat dft =  new SimpleDateFormat("yyyy-MM-dd");
					String pushdt = dft.format(new Date());
					String targetid = list.get(position).userId;
					// Set before postData so the reply is parsed as a plain Response and takes the
					// push branch.
					requstId = 1;
					PushReportRequest request = new PushReportRequest(context);
					request.userid = PreManager.instance(context).getUserId();
					request.targetid = targetid;
					request.reportid = reportId;
					request.pushdt = pushdt;
					mAsyncHttp.postData(request);
				} else {
					// ACTION_CALL places the call directly, which Android allows only with the
					// CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+list.get(position).mobile));
					startActivity(intent);
				}

			}
		});

		// An adapter is attached to the empty list at once, so the view is bound before data
		// arrives.
		adapter = new LxrAdapter(this, list);
		lxr_listview.setAdapter(adapter);
	}

	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response baseResponse) {
		if (baseResponse != null) {
			if (requstId == 0) {
				LxrResponse reponse = (LxrResponse) baseResponse;
				if ("1".equals(reponse.decode)) {
					if (reponse.data != null) {
						// Results are appended to the existing list, then a new adapter is built
						// over it.
						for (int i = 0; i < reponse.data.size(); i++) {
							list.add(reponse.data.get(i));
						}
						setAdapterList();
					}
				} else {
					CustomToast.showToast(context, reponse.info);
				}
			} else {
				Response reponse = baseResponse;
				if ("1".equals(reponse.decode)) {
					CustomToast.showToast(context, reponse.info);
					// A successful push closes this screen after the message.
					finish();
				} else {
					CustomToast.showToast(context, reponse.info);
				}
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	private void setAdapterList() {
		adapter = new LxrAdapter(context, list);
		lxr_listview.setAdapter(adapter);
	}

	@Override
	public void failedListener(Throwable t) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Must match the request last posted; it reads requstId when the reply is parsed.
		if (requstId == 0) {
			return LxrResponse.class;
		} else {
			return Response.class;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
