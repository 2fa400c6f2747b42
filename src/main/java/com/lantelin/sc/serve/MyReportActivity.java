/*
 * Lists the signed-in user's own reports in a pull-to-refresh list. An item opens its detail only
 * when its order and purchase states allow it. On creation it first asks the server for the
 * "set.push.report" parameter and stores its code in off, and only then requests the report list,
 * so the adapter is always built after off is known. The shared index field tells getReponseClass
 * and finishListener which of the two requests a reply belongs to. A one-minute CountDownTimer
 * started in onStart calls onRefresh when it expires; onStop cancels it along with any pending
 * post.
 */
package com.lantelin.sc.serve;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetReportlistRequest;
import com.lantelin.sc.net.request.ParainterfcaeRequest;
import com.lantelin.sc.net.response.GetReportlistResponse;
import com.lantelin.sc.net.response.ParainterfcaeResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.authenticate.adapter.MyReportAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.GetReportlist;
import com.lantelin.sc.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的报告
 * 
 */
public class MyReportActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AsyncHttp.AsyncHttpListener {
	private Context context;
	private Activity activity;
	private CustomProgressDialog pdLoading;
	private CountDownTimer mCount;
	private XListView list_myreport_report;
	private MyReportAdapter adapter;
	// 请求网络
	private AsyncHttp mAsyncHttp;
	// 刷新
	private Handler mHandler;
	/**
	 * Page size sent with every list request.
	 */
	private int pageNumber = 100;
	private int pageCount = 0;
	/**
	 * Zero-based page number sent to the server; finishListener clears the list for pages 0 and 1
	 * and appends for later pages, while onLoadMore only advances it while it is below pageCount.
	 */
	private int page = 0;
	private List<GetReportlist> list = new ArrayList<GetReportlist>();
	private int xlistIndex = 0;
	/**
	 * Marks the pending request: 1 for the push-switch parameter, 2 for the report list; it is set
	 * just before each postData and read when the reply arrives.
	 */
	private int index = 0;
	/**
	 * Push-switch code handed to every new MyReportAdapter; it stays empty when the parameter
	 * reply does not carry decode "1".
	 */
	private String off = "";
	int yeshu = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myreport_report);
		initTitle(context, "我的报告");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		activity = this;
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
		requestOnOff();
	}

	protected void onStart() {
		super.onStart();
		// A new timer is created on every start, and onStop cancels it so a stopped screen does
		// not refresh itself.
		downTime();
	}

	private void downTime() {
		// 60 000 ms in total with a 1 000 ms tick, so onTick logs about sixty times before
		// onFinish refreshes the list once.
		int Time = 60 * 1000;
		mCount = new CountDownTimer(Time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				Log.e("Time============>", millisUntilFinished + "");
			}

			@Override
			public void onFinish() {
				onRefresh();
			}

		}.start();

	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStop() {
		super.onStop();
		mCount.cancel();
		// Besides the timer, the current post is cancelled through AsyncHttp when the screen
		// stops.
		mAsyncHttp.cancelPost();
	}

	private void initView() {
		list_myreport_report = (XListView) findViewById(R.id.list_myreport_report);
		list_myreport_report.setDivider(null);
		list_myreport_report.setCacheColorHint(0);
		list_myreport_report.setPullLoadEnable(true);
		list_myreport_report.setXListViewListener(this);

		mHandler = new Handler();

		list_myreport_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// 查询报告详情---------------------------------------
				String states = list.get(arg2 - 1).orderStatus;
				String statesOrder = list.get(arg2 - 1).buyStatus;
				// Only an orderStatus of "2" together with a buyStatus of "1" opens the detail
				// screen; any other pair, null fields included, shows the item's orderMsg instead.
				if ("2".equals(states) && "1".equals(statesOrder)) {
					Intent intent = new Intent(MyReportActivity.this, ReportsInfoActivity.class);
					// ReportsInfoActivity reads this id back under the same "reportsId" key.
					intent.putExtra("reportsId", list.get(arg2 - 1).reportId);
					startActivity(intent);
				} else {
					CustomToast.showToast(context, list.get(arg2 - 1).orderMsg);
				}
			}

		});
	}

	// 是否开启推送
	private void requestOnOff() {
		// Set before postData so getReponseClass parses the reply as ParainterfcaeResponse.
		index = 1;
		ParainterfcaeRequest request = new ParainterfcaeRequest(context);
		request.paracode = "set.push.report";
		mAsyncHttp.postData(request);
	}

	// 自己报告列表
	private void requestData() {
		index = 2;
		GetReportlistRequest request = new GetReportlistRequest(context);
		request.userid = PreManager.instance(context).getUserId();
		request.page = page;
		request.pagesize = pageNumber;
		mAsyncHttp.postData(request);
	}

	// 设置列表适配器
	private void setAdapterList() {
		// A fresh adapter is built each time over the current list and off; this activity is
		// passed so the adapter's callbacks reach onClick(int, int).
		adapter = new MyReportAdapter(context, activity, list, off, this);
		list_myreport_report.setAdapter(adapter);
	}

	@Override
	public void onClick(int postion, int id) {
		super.onClick(postion, id);
		if (id == 1) {
			Intent intent = new Intent(this, LxrSerchActivity.class);
			intent.putExtra("reportId", list.get(postion).reportId);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		// Ends both the refresh and the load-more indicators and stamps the time shown by the
		// list.
		list_myreport_report.stopRefresh();
		list_myreport_report.stopLoadMore();
		Date date = new Date();
		// hh is the 12-hour field, so 14:05:09 is shown as 02时05分09秒 with no AM/PM marker.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
		String time = df.format(date);
		list_myreport_report.setRefreshTime(time);
	}

	@Override
	public void onRefresh() {
		// After a 2 000 ms delay the list restarts from page 0; onLoad runs right after the
		// request is posted, so the indicator stops before the reply arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;
				requestData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Advances one page only while page is below pageCount; otherwise it toasts that
				// there is no more data and stops the indicators.
				if (page < pageCount) {
					page++;
					requestData();
				} else {
					CustomToast.showToast(context, "没有更多数据了！");
					onLoad();
				}
			}
		}, 2000);
	}

	@Override
	public void startListener() {
		// Shows the loading dialog once even when requests start back to back; touches outside it
		// are ignored, and the cancel listener set in onCreate cancels the post.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			// The parameter reply chains straight into the list request without dismissing the
			// dialog, so one loading dialog covers both calls.
			if (index == 1) {
				ParainterfcaeResponse parainterfcaeResponse = (ParainterfcaeResponse) response;
				if ("1".equals(parainterfcaeResponse.decode)) {
					off = parainterfcaeResponse.data.code;
				}
				requestData();
			} else {
				GetReportlistResponse reportlistResponse = (GetReportlistResponse) response;
				if ("1".equals(reportlistResponse.decode)) {
					// Pages 0 and 1 replace the list contents; higher pages append to them.
					if (page <= 1) {
						list.clear();
					}
					if (reportlistResponse.data != null) {
						for (int i = 0; i < reportlistResponse.data.size(); i++) {
							list.add(reportlistResponse.data.get(i));
						}
						// Appended pages only notify the existing adapter, while first pages
						// rebuild it; a null data field also rebuilds it so the cleared list shows
						// empty.
						if (page > 1) {// 加载更多
							adapter.notifyDataSetChanged();
							onLoad();
						} else {// 第一次加载
							setAdapterList();
						}
					} else {
						CustomToast.showToast(context, reportlistResponse.info);
						setAdapterList();
					}
				} else {
					CustomToast.showToast(context, reportlistResponse.info);
				}
				// The dialog is dismissed only after the list reply, never after the parameter
				// reply.
				if (pdLoading.isShowing()) {
					pdLoading.dismiss();
				}
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			// The error toast appears only when the dialog was still showing at the time of the
			// failure.
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Any index other than 1, including the initial 0, is parsed as a report list.
		if (index == 1) {
			return ParainterfcaeResponse.class;
		} else {
			return GetReportlistResponse.class;
		}
	}
}
