/*
 * Lists cars that match the "content" search string in a pull-to-refresh XListView, and opens a
 * web page or the local detail screen for a tapped car. onCreate sets up AsyncHttp and the
 * progress dialog, then initView reads the search string and requstData posts a SearchCarRequest.
 * finishListener puts the results into the shared list, then rebuilds the adapter or notifies it.
 * Refresh and load-more run after a 2000 ms delay on mHandler; refresh resets page and load-more
 * advances it before posting again. The item click handler indexes the same list, so the list must
 * match what the view shows.
 */
package com.lantelin.sc.serve;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.SearchCarRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.SearchCarResponse;
import com.lantelin.sc.serve.adapter.InventoryQueryListViewAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.vo.Inventory;
import com.lantelin.sc.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InventoryQueryListViewActivity extends BaseActivity implements
		AsyncHttp.AsyncHttpListener, XListView.IXListViewListener,
		View.OnClickListener {

	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	/**
	 * Upper bound for page in onLoadMore; with its starting value of 0, page 0 is not below it, so
	 * load-more takes the no-more-data branch.
	 */
	private int pageCount = 0;
	private XListView invent_query_listview;
	/**
	 * Backing list, shared by reference with the adapter and read by the item click handler.
	 */
	private List<Inventory> list = new ArrayList<Inventory>();
	private InventoryQueryListViewAdapter adapter;
	private Handler mHandler;
	private int page = 0;
	private int pageSize = 50;
	private String content = "";
	int yeshu = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory_query_listview);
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
		requstData();
	}

	private void initView() {
		initTitle(context, "库存实时查询");
		imgTitleBack.setVisibility(View.VISIBLE);
		// Null if the Intent lacks "content"; it is sent as is in every request.
		content = getIntent().getStringExtra("content");

		invent_query_listview = (XListView) findViewById(R.id.invent_query_listview);
		invent_query_listview.setDivider(null);
		invent_query_listview.setCacheColorHint(0);
		// Enabling pull-load makes the list's footer call onLoadMore.
		invent_query_listview.setPullLoadEnable(true);
		invent_query_listview.setXListViewListener(this);
		mHandler = new Handler();
		invent_query_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表第一项是下拉刷新的头部，数据下标要减一
				Inventory car = list.get(position - 1);
				// 没有网页地址的车辆打开本地详情
				if (car.url == null || "".equals(car.url)) {
					Intent info = new Intent(context, InventoryQueryInfoActivity.class);
					info.putExtra("carid", car.carid);
					startActivity(info);
					return;
				}
				// A car with a url opens the web screen, titled with its info text and with an
				// empty "id".
				Intent intent = new Intent(context, ServeWebActivity.class);
				intent.putExtra("title", list.get(position - 1).info);
				intent.putExtra("id", "");
				intent.putExtra("url", list.get(position - 1).url);
				startActivity(intent);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * Posts the stored search string; the reply arrives through startListener, then finishListener
	 * or failedListener.
	 */
	private void requstData() {
		SearchCarRequest request = new SearchCarRequest(context);
		request.content = content;
		mAsyncHttp.postData(request);
	}

	/**
	 * Builds a new adapter over the shared list, which also creates it the first time before any
	 * notifyDataSetChanged call.
	 */
	private void setAdapterList() {
		adapter = new InventoryQueryListViewAdapter(context, list);
		invent_query_listview.setAdapter(adapter);
	}

	private void onLoad() {
		invent_query_listview.stopRefresh();
		invent_query_listview.stopLoadMore();
		Date date = new Date();
		// hh is the 12-hour clock, so a refresh at 15:05 shows as 03时05分.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
		String msg = sdf.format(date);
		invent_query_listview.setRefreshTime(msg);
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page is reset before the request, so finishListener sees page 0 and clears the
				// old rows; onLoad then stops the header without waiting for the reply.
				page = 0;
				requstData();
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Example: with page 0 and pageCount 0, the test 0 < 0 fails, so the toast shows
				// and the footer stops.
				if (page < pageCount) {
					page++;
					requstData();
				} else {
					CustomToast.showToast(context, "没有更多数据了！");
					invent_query_listview.stopLoadMore();
				}
			}
		}, 2000);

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
			SearchCarResponse reponse = (SearchCarResponse) baseResponse;
			if ("1".equals(reponse.decode)) {
				// Page 0 or 1 replaces the contents; later pages append to what is already there.
				if (page <= 1) {
					list.clear();
				}
				if (reponse.json.list != null) {
					for (int i = 0; i < reponse.json.list.size(); i++) {
						list.add(reponse.json.list.get(i));
					}
					// Later pages reuse the existing adapter and only stop the loading indicators;
					// first pages get a fresh adapter.
					if (page > 1) {
						adapter.notifyDataSetChanged();
						onLoad();
					} else {
						setAdapterList();
					}
				} else {
					Toast.makeText(context, reponse.json.info,
							Toast.LENGTH_LONG).show();
					setAdapterList();
				}
			} else {
				// On failure the message comes from json.info, not from the top-level info field.
				CustomToast.showToast(context, reponse.json.info);
			}
		}
		// Dismissed even for a null response, so the dialog does not stay up.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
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
		return SearchCarResponse.class;
	}
}
