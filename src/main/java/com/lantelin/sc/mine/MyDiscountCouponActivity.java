/*
 * Shows the current user's coupons in three tabs and pages through them with a pull-to-refresh
 * list. Tapping a tab sets index, moves a green cursor under the label with setSelect1, and sends
 * a GetCpninfolistRequest whose isdone value is N, Y or E for that tab. Pull-down and pull-up send
 * the same request for the tab in index after a delay. Every reply comes back to finishListener,
 * which uses the server's page and pageCount to decide whether to replace or append to the shared
 * list. The loading dialog spans each request, and cancelling it aborts the post.
 */
package com.lantelin.sc.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.adapter.MyDiscountCouponAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetCpninfolistRequest;
import com.lantelin.sc.net.response.GetCpninfolistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.Yhq;
import com.lantelin.sc.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyDiscountCouponActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,AsyncHttp.AsyncHttpListener{
	private XListView list_my_yhq;
	private Handler mHandler;
	private MyDiscountCouponAdapter adapter;
	private ImageView cursor1;
	private LinearLayout my_yhq_lin2;
	/**
	 * Tab the cursor sits under, 0 to 2; setSelect1 compares against it to skip the animation when
	 * the same tab is tapped again.
	 */
	private int currIndex;
	private int cursourwidth;
	private int juliwidth;
	private int width;
	private DisplayMetrics displaysMetrics;
	private TextView my_yhq_tv1;
	private TextView my_yhq_tv2;
	private TextView my_yhq_tv3;
	/**
	 * Distance in pixels between the left edges of neighbouring tab slots, set in initView.
	 */
	private int cursorOffset;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	private Context context;
	private int pageNumber = 10;//默认每页10条数据
	/**
	 * Total pages reported by the last successful reply; onLoadMore stops asking once page reaches
	 * it.
	 */
	private int pageCount = 0;
	/**
	 * Page to request; it is sent as is, then overwritten with the page the server echoes back,
	 * and finishListener's clearing and adapter choices depend on it.
	 */
	private int page = 0;
	/**
	 * Coupons on screen, shared by the adapter and the row click handler; cleared when page is at
	 * most 1 and appended to otherwise.
	 */
	private List<Yhq> list=new ArrayList<Yhq>();
	private int size=0;
	/**
	 * Current tab as 1, 2 or 3, unlike the 0-based currIndex; it picks which request refresh and
	 * load-more send and blocks row clicks on tab 3.
	 */
	private int index=1;
	int yeshu=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_yhq);
		initTitle(context, "我的优惠券");
		imgTitleBack.setVisibility(View.VISIBLE);
		context=this;
		// The activity is both context and listener, so startListener, finishListener and
		// failedListener below receive each request's lifecycle.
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
		
		// The first tab is the default, so the initial load asks for unused coupons with isdone N.
		requestData();
	}
	
	private void initView() {
		displaysMetrics = StringUtil.getDisplayMetrics(this);
		width = displaysMetrics.widthPixels;
		cursourwidth = StringUtil.dip2px(this, 120);	//初始化游标宽度
		// Splits the spare width into six equal gaps, one on each side of each of the three
		// cursors; e.g. width 1440 and cursor 360 give juliwidth 60 and cursorOffset 480, exactly
		// one third of the screen.
		juliwidth = (width - cursourwidth * 3) / 6;
		cursorOffset = juliwidth * 2 + cursourwidth;
		
		my_yhq_tv1 = (TextView) findViewById(R.id.my_yhq_tv1);
		my_yhq_tv1.setOnClickListener(this);
		my_yhq_tv2 = (TextView) findViewById(R.id.my_yhq_tv2);
		my_yhq_tv2.setOnClickListener(this);
		my_yhq_tv3 = (TextView) findViewById(R.id.my_yhq_tv3);
		my_yhq_tv3.setOnClickListener(this);
		
		my_yhq_lin2 = (LinearLayout) findViewById(R.id.my_yhq_lin2);
		// The cursor is built in code and added with a left margin of one gap, so its resting
		// place is centred under the first tab.
		cursor1 = new ImageView(this);
		cursor1.setBackgroundColor(Color.parseColor("#46E275"));	//设置颜色
		LinearLayout.LayoutParams cursor_layout1=new LinearLayout.LayoutParams(cursourwidth,StringUtil.dip2px(this, 4));
		cursor_layout1.setMargins(juliwidth, 0, 0, 0);
		cursor1.setLayoutParams(cursor_layout1);
		
		my_yhq_lin2.addView(cursor1);
		
		list_my_yhq= (XListView) findViewById(R.id.list_my_yhq);
		list_my_yhq.setDivider(null);// 去除横线
		list_my_yhq.setCacheColorHint(0);// 停止后不显示后面列表的背景颜色
		list_my_yhq.setPullLoadEnable(true);// false禁用上拉加载更多
		list_my_yhq.setXListViewListener(this);
		mHandler = new Handler();
		
		// 点击事件处理
		list_my_yhq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Rows on the third tab open nothing.
				if(index!=3){
					// position is reduced by one before indexing list, so position 1 maps to the
					// first coupon; the code treats position 0 as a row with no coupon.
					String defineId = list.get(position-1).defineId;
					String barcode = list.get(position-1).barcode;
					String infoId = list.get(position-1).infoId;
					Intent imtent = new Intent(MyDiscountCouponActivity.this, DiscountCouponInfoActivity.class);
					imtent.putExtra("club", "1");
					imtent.putExtra("defineId", defineId);
					imtent.putExtra("barcode", barcode);
					imtent.putExtra("infoId", infoId);
					imtent.putExtra("catName", list.get(position-1).agencyName);
					imtent.putExtra("shortDesc", list.get(position-1).shortDesc);
					imtent.putExtra("validDtEnd", list.get(position-1).validDtEnd);
					imtent.putExtra("numIssued", list.get(position-1).numIssued);
					imtent.putExtra("logo", list.get(position-1).logoFilePath);
					imtent.putExtra("isDone", list.get(position-1).isDone);
					startActivity(imtent);
				}
			}
		});
		
	}
	
	/**
	 * requestData, requestData2 and requestData3 build the same request for the current user, page
	 * and page size and differ only in isdone (N, Y, E); the reply arrives in finishListener.
	 */
	private void requestData() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		df.format(new Date(System.currentTimeMillis()));
		GetCpninfolistRequest req = new GetCpninfolistRequest(context);
		req.memid = PreManager.instance(context).getUserId();
		req.isdone = "N";
		req.usertype = PreManager.instance(context).getUserType();
		req.page = page;
		req.pagesize = pageNumber;
		mAsyncHttp.postData(req);
	}
	
	private void requestData2() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		df.format(new Date(System.currentTimeMillis()));
		GetCpninfolistRequest req = new GetCpninfolistRequest(context);
		req.memid = PreManager.instance(context).getUserId();
		req.isdone = "Y";
		req.usertype = PreManager.instance(context).getUserType();
		req.page = page;
		req.pagesize = pageNumber;
		mAsyncHttp.postData(req);
	}
	
	private void requestData3() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		df.format(new Date(System.currentTimeMillis()));
		GetCpninfolistRequest req = new GetCpninfolistRequest(context);
		req.memid = PreManager.instance(context).getUserId();
		req.isdone = "E";
		req.usertype = PreManager.instance(context).getUserType();
		req.page = page;
		req.pagesize = pageNumber;
		mAsyncHttp.postData(req);
	}
	/**
	 * Colours only tab i green and slides the cursor; the translation is relative to the cursor's
	 * laid-out spot under the first tab and setFillAfter keeps it at the end point, so tab 1 ends
	 * at cursorOffset and tab 2 at twice that.
	 */
	public void setSelect1(int i) {
		if (i == 0) {// 未使用按钮的点击后动画   
			my_yhq_tv1.setTextColor(Color.parseColor("#46E275"));
			my_yhq_tv2.setTextColor(Color.parseColor("#555555"));
			my_yhq_tv3.setTextColor(Color.parseColor("#555555"));

			if (currIndex != 0) {
				TranslateAnimation animation = new TranslateAnimation(cursorOffset, 0, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 1) {//已使用  按钮的点击后动画    
			my_yhq_tv2.setTextColor(Color.parseColor("#46E275"));
			my_yhq_tv1.setTextColor(Color.parseColor("#555555"));
			my_yhq_tv3.setTextColor(Color.parseColor("#555555"));

			if (currIndex != 1) {
				TranslateAnimation animation = new TranslateAnimation(0, cursorOffset, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		}else if (i == 2) {//已失效 按钮的点击后动画    
			my_yhq_tv3.setTextColor(Color.parseColor("#46E275"));
			my_yhq_tv1.setTextColor(Color.parseColor("#555555"));
			my_yhq_tv2.setTextColor(Color.parseColor("#555555"));

			if (currIndex != 2) {
				TranslateAnimation animation = new TranslateAnimation(0, cursorOffset*2, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		}
		// Recorded after the checks so the next call can tell whether the tab changed.
		currIndex = i;
	}
	/**
	 * Creates a fresh adapter over the shared list; used for first pages, while later pages only
	 * notify the existing adapter.
	 */
	private void setAdapterList(){
		adapter = new MyDiscountCouponAdapter(context, list);
		list_my_yhq.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Sets index before requesting, so refresh, load-more and row clicks follow the newly
		// chosen tab. A new tab starts from the first page.
		page = 0;
		// Each case maps a label to index 1, 2 or 3, cursor position 0, 1 or 2, and the matching
		// request method.
		switch (v.getId()) {
		case R.id.my_yhq_tv1:
			index=1;
			setSelect1(0);
			requestData();
			break;
		case R.id.my_yhq_tv2:
			index=2;
			setSelect1(1);
			requestData2();
			break;
		case R.id.my_yhq_tv3:
			index=3;
			setSelect1(2);
			requestData3();
			break;
		}
	}
	
	/**
	 * Ends both the pull-down and pull-up indicators and stamps the header with the current time
	 * in 12-hour format.
	 */
	private void onLoad() {
		list_my_yhq.stopRefresh();
		list_my_yhq.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
		String dateStr = format.format(date);
		list_my_yhq.setRefreshTime(dateStr);
	}

	public void onRefresh() {
		// After 2 seconds, re-requests the first page of the tab in index; onLoad runs right after
		// sending, so the indicator stops before the reply arrives.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				page = 0;//重置page为0，重新开始计算当前页
				if(index==1){
					requestData();
				}else if(index==2){
					requestData2();
				}else{
					requestData3();
				}
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 用于上拉加载更多中的数据请求
	 */
	public void onLoadMore() {
		// Waits 2 seconds, then asks for the next page of the current tab; with pageCount 3 and
		// page 2, page becomes 3 and is requested, and once page equals 3 the toast shows instead
		// and the footer stops.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				if (page < pageCount) {
					page += 1;
					if(index==1){
						requestData();
					}else if(index==2){
						requestData2();
					}else{
						requestData3();
					}
				} else {
					CustomToast.showToast(context, "没有更多数据了！");
					onLoad();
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
	public void finishListener(Response data) {
		// A null reply skips all list handling; the dialog is still dismissed below.
		if (data != null) {
			GetCpninfolistResponse resp = (GetCpninfolistResponse) data;
			if ("1".equals(resp.decode)) {
				// page here is still the value that was sent, so a request for page 0 or 1
				// replaces the list rather than appending.
				if (page <= 1) {
					list.clear();
				}
				if (resp.data!=null) {
					pageCount = resp.pageCount;
					// Takes the server's page number so the next onLoadMore continues from it.
					page = resp.page;
					for (int i = 0; i < resp.data.size(); i++) {
						list.add(resp.data.get(i));
					}
					// Later pages reuse the adapter and stop the footer; the first page binds a
					// new adapter.
					if (page > 1) {
						adapter.notifyDataSetChanged();
						onLoad();
					} else {
						setAdapterList();
					}
				} else {
					CustomToast.showToast(context, resp.info);
					setAdapterList();
				}
			} else {
				// A decode other than 1 empties the list of the shown tab, so coupons from an
				// earlier tab do not stay visible.
				list.clear();
				setAdapterList();
				adapter.notifyDataSetChanged();
				CustomToast.showToast(context, resp.info);
			}
		}
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only if the dialog was still up, so a request cancelled from the
		// dialog shows nothing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return GetCpninfolistResponse.class;
	}

}
