/*
 * Searches coupons by keyword and shows the results 20 per page in an XListView with
 * pull-to-refresh and load-more. A tap on a result opens DiscountCouponInfoActivity with that
 * coupon's fields. A new search or a refresh sets page to 0 so the next reply replaces the list.
 * Load-more raises page while it is below the server's pageCount, and the reply is then appended.
 * All requests go through one AsyncHttp whose callbacks return here and always expect a
 * SerchResponse.
 */
package com.lantelin.sc.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.home.adapter.SerchAdapter;
import com.lantelin.sc.mine.DiscountCouponInfoActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.SerchRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.SerchResponse;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.vo.Yhq;
import com.lantelin.sc.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchActivity extends BaseActivity implements
		AsyncHttp.AsyncHttpListener, View.OnClickListener, XListView.IXListViewListener {

	private Context context;
	private EditText serch_et;
	private Button serch_btn;

	private AsyncHttp mAsyncHttp;
	private Handler mHandler;
	private CustomProgressDialog pdLoading;
	private XListView xlistview;
	private SerchAdapter adapter;
	private String serchText;
	/**
	 * Page size sent with every search request.
	 */
	private int pageNumber = 20;
	private int pageCount = 0;
	/**
	 * Before a request this holds the requested page; after a reply it holds the page the server
	 * reported.
	 */
	private int page = 0;
	/**
	 * Backing list shared with the adapter; it is cleared on a first page and appended to
	 * otherwise.
	 */
	private List<Yhq> list = new ArrayList<Yhq>();
	private String menuNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
	}

	private void initView() {
		serch_et = (EditText) findViewById(R.id.serch_et);
		serch_btn = (Button) findViewById(R.id.serch_btn);
		serch_btn.setOnClickListener(this);
		xlistview = (XListView) findViewById(R.id.listview);
		xlistview.setDivider(null);// 分隔线消失
		xlistview.setCacheColorHint(0);// 防止拖动黑色
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(this);
		mHandler = new Handler();
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position - 1 maps the clicked row to the list, so row 0 of the view is not
				// treated as a result.
				String defineId = list.get(position - 1).defineId;
				Intent in = new Intent(SearchActivity.this, DiscountCouponInfoActivity.class);
				in.putExtra("defineId", defineId);
				in.putExtra("catName", list.get(position - 1).agencyName);
				in.putExtra("shortDesc", list.get(position - 1).shortDesc);
				in.putExtra("validDtEnd", list.get(position - 1).validDtEnd);
				in.putExtra("numIssued", list.get(position - 1).numIssued);
				in.putExtra("logo", list.get(position - 1).logoFilePath);
				startActivity(in);
			}
		});
	}

	/**
	 * Reads the search box on every call, so load-more uses whatever text the box holds at that
	 * moment.
	 */
	private void requestData() {
		serchText = serch_et.getText().toString();
		SerchRequest mSerchRequest = new SerchRequest(context);
		mSerchRequest.page = page;
		mSerchRequest.pagesize = pageNumber;
		mSerchRequest.key = serchText;
		mAsyncHttp.postData(mSerchRequest);
	}

	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	/**
	 * Example: a search sends page 0, so the list is cleared; the reply reports page 1, its 20
	 * items are added and a new adapter is set. Load-more with pageCount 3 raises page to 2; that
	 * reply is appended and the existing adapter is notified. A decode other than "1" leaves the
	 * list unchanged. The dialog is dismissed in every case, even when the response is null.
	 */
	@Override
	public void finishListener(Response response) {
		if (response != null) {
			SerchResponse mSerchResponse = (SerchResponse) response;
			if ("1".equals(mSerchResponse.decode)) {
				// This tests the page that was requested, because page is overwritten only below.
				if (page <= 1) {
					list.clear();
				}
				if (mSerchResponse.data != null) {
					pageCount = mSerchResponse.pageCount;
					page = mSerchResponse.page;
					for (int i = 0; i < mSerchResponse.data.size(); i++) {
						list.add(mSerchResponse.data.get(i));
					}
					if (page > 1) {
						adapter.notifyDataSetChanged();
						onLoad();
					} else {
						setAdapterList();
					}
				} else {
					CustomToast.showToast(context, mSerchResponse.info);
					setAdapterList();
				}
			}
		}
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	/**
	 * Creates a new adapter over the shared list each time a first page arrives.
	 */
	private void setAdapterList() {
		adapter = new SerchAdapter(context, list);
		xlistview.setAdapter(adapter);
	}

	/**
	 * The error toast appears only if the dialog was still showing.
	 */
	@Override
	public void failedListener(Throwable e) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return SerchResponse.class;
	}

	/**
	 * Resetting page to 0 makes the reply replace the earlier results.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.serch_btn:
			page = 0;
			requestData();
			break;
		default:
			break;
		}
	}

	/**
	 * Stops both list indicators and sets the refresh label to the current time.
	 */
	private void onLoad() {
		xlistview.stopRefresh();
		xlistview.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 hh时mm分ss秒");
		String time = dateFormat.format(date);
		xlistview.setRefreshTime(time);
	}

	/**
	 * After a two-second delay, restarts from page 0 and stops the indicator without waiting for
	 * the reply.
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;
				requestData();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * After a two-second delay, requests the next page while page is below pageCount; otherwise
	 * shows a no-more-data toast and stops the footer.
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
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
}
