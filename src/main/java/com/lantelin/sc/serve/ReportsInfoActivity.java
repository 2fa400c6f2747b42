/*
 * Shows one report's summary and its detail rows, picked by the "reportsId" extra that the report
 * lists put into the launching intent. It runs two requests in sequence. requestData sets index 1
 * and fetches the summary, and only a successful, non-empty summary reply triggers requestData2,
 * which sets index 2 and fetches the rows for the ListView. getReponseClass and finishListener
 * both read index to tell which reply they are handling, so index must be set before each
 * postData.
 */
package com.lantelin.sc.serve;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetReportInfoRequest;
import com.lantelin.sc.net.request.ReportdetailRequest;
import com.lantelin.sc.net.response.GetReportInfoResponse;
import com.lantelin.sc.net.response.ReportdetailResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.authenticate.adapter.ReportInfoAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.vo.GetReportlist;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告详情
 * 
 */
public class ReportsInfoActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener {
	private Context context;
	private CustomProgressDialog pdLoading;
	// 请求网络
	private AsyncHttp mAsyncHttp;
	// 请求标识
	private int index = 0;
	/**
	 * Read in initView from the launching intent; if the extra is absent it stays null and is sent
	 * that way in both requests.
	 */
	private String reportsId;
	private TextView reports_info_dt, reports_info_model, reports_info_vin, reports_info_jgbj, reports_info_aqqn,
			reports_info_lcb, reports_info_wbcs, reports_info_zdlc;
	private ListView reports_info_list;
	private ReportInfoAdapter adapter;
	// 报告详情
	private List<GetReportlist> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reports_info);
		initTitle(context, "历史报告");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		// 提示框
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

	private void initView() {
		// Read here because initView runs before requestData in onCreate, so both requests carry
		// this id.
		reportsId = getIntent().getStringExtra("reportsId");
		reports_info_dt = (TextView) findViewById(R.id.reports_info_dt);
		reports_info_model = (TextView) findViewById(R.id.reports_info_model);
		reports_info_vin = (TextView) findViewById(R.id.reports_info_vin);
		reports_info_list = (ListView) findViewById(R.id.reports_info_list);
		reports_info_jgbj = (TextView) findViewById(R.id.reports_info_jgbj);
		reports_info_aqqn = (TextView) findViewById(R.id.reports_info_aqqn);
		reports_info_lcb = (TextView) findViewById(R.id.reports_info_lcb);
		reports_info_wbcs = (TextView) findViewById(R.id.reports_info_wbcs);
		reports_info_zdlc = (TextView) findViewById(R.id.reports_info_zdlc);
	}

	// 报告信息
	private void requestData() {
		index = 1;
		GetReportInfoRequest request = new GetReportInfoRequest(context);
		request.reportid = reportsId;
		mAsyncHttp.postData(request);
	}

	// 详细报告信息
	private void requestData2() {
		index = 2;
		ReportdetailRequest request = new ReportdetailRequest(context);
		request.reportid = reportsId;
		mAsyncHttp.postData(request);
	}

	// 设置列表适配器
	private void setAdapterList() {
		adapter = new ReportInfoAdapter(context, list);
		reports_info_list.setAdapter(adapter);
	}

	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			if (index == 1) {
				GetReportInfoResponse reportInfoResponse = (GetReportInfoResponse) response;
				if ("1".equals(reportInfoResponse.decode) && reportInfoResponse.data != null
						&& !reportInfoResponse.data.isEmpty()) {
					// Only the first element of data fills the header views; any further elements
					// are ignored.
					reports_info_dt.setText("报告生成时间：" + reportInfoResponse.data.get(0).createDt);
					reports_info_model.setText(reportInfoResponse.data.get(0).brand + ","
							+ reportInfoResponse.data.get(0).model + "," + reportInfoResponse.data.get(0).pailiang);
					reports_info_vin.setText("VIN：" + reportInfoResponse.data.get(0).vin);
					// Each check shows 正常 only for the exact string "0"; any other value, null
					// included, shows 异常.
					if ("0".equals(reportInfoResponse.data.get(0).sd)) {
						reports_info_jgbj.setText("正常");
					} else {
						reports_info_jgbj.setText("异常");
					}
					if ("0".equals(reportInfoResponse.data.get(0).ab)) {
						reports_info_aqqn.setText("正常");
					} else {
						reports_info_aqqn.setText("异常");
					}
					if ("0".equals(reportInfoResponse.data.get(0).mi)) {
						reports_info_lcb.setText("正常");
					} else {
						reports_info_lcb.setText("异常");
					}
					// Values are appended as received, so a ronum of "3" reads 3次 and a mile of
					// "12000" reads 12000公里.
					reports_info_wbcs.setText(reportInfoResponse.data.get(0).ronum + "次");
					reports_info_zdlc.setText(reportInfoResponse.data.get(0).mile + "公里");
					// The detail rows are requested only after the summary succeeded; a failed or
					// empty summary shows its info text and stops there.
					requestData2();
				} else {
					CustomToast.showToast(context, reportInfoResponse.info);
				}
			} else if (index == 2) {
				ReportdetailResponse response2 = (ReportdetailResponse) response;
				// A detail decode other than "1" shows nothing and leaves the ListView without an
				// adapter.
				if ("1".equals(response2.decode)) {
					if (response2.data != null) {
						for (int i = 0; i < response2.data.size(); i++) {
							// Rows are appended without clearing list, which starts empty for each
							// activity instance.
							list.add(response2.data.get(i));
						}
						setAdapterList();
					} else {
						CustomToast.showToast(context, response2.info);
						// A null row list still installs an adapter, over the empty list.
						setAdapterList();
					}
				}
			}
		}
		// Dismissed after every reply, null included.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	public void failedListener(Throwable error) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			// The error toast appears only when the dialog was showing.
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Every index other than 1 is parsed as ReportdetailResponse.
		if (index == 1) {
			return GetReportInfoResponse.class;
		}
		return ReportdetailResponse.class;
	}
}
