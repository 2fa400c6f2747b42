/*
 * Shows a paged, sortable list of coupons in an XListView. By default the list is filtered by the
 * category id from the launching intent; when the "alist" extra is "1" it shows one agency's
 * coupons by agency name and hides the sort bar. onCreate reads the extras and sends the first
 * request. Sort taps, pull-to-refresh and load-more all go back through requestData or
 * requestData2. finishListener receives every response, adds rows to the shared list and takes the
 * server's page and pageCount. Tapping a row opens the coupon detail screen.
 */
package com.lantelin.sc.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetAgencycpninfolistRequest;
import com.lantelin.sc.net.request.GetNewestcpninfolistRequest;
import com.lantelin.sc.net.response.GetNewestcpninfolistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.adapter.DiscountCouponAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.vo.Yhq;
import com.lantelin.sc.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 优惠券界面
 */
public class DiscountCouponActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, 
AsyncHttp.AsyncHttpListener  {
	private Context context;
	private XListView dc_xlistview;//列表
	private DiscountCouponAdapter adapter;//适配器
	/**
	 * Sent as pagesize on every request, so each page asks for up to 50 coupons.
	 */
	private int pageNumber=50;//每页显示50条数据
	/**
	 * Set from the server in finishListener; onLoadMore only asks for another page while page is
	 * below it.
	 */
	private int pageCount=0;//总页数
	/**
	 * Reset to 0 on sort and refresh, then replaced with the page number the server reports; a
	 * value of 0 or 1 makes finishListener replace the list instead of appending to it.
	 */
	private int page=0;//默认请求第一页数据
	/**
	 * Shared by the adapter and the row click handler; requests fill it only through
	 * finishListener.
	 */
	private List<Yhq> list=new ArrayList<Yhq>();
	private Handler mHandler;//刷新和加载更多时用的
	
	private CustomProgressDialog pdLoading;//进度框
	private AsyncHttp mAsyncHttp;
	
	/**
	 * Each sort field flips between its two values on every tap: from the first value the tap
	 * sends the odd code (1, 3 or 5) and turns the header green, from the second it sends the even
	 * code (2, 4 or 6) and turns it back to black.
	 */
	private int sortIndex=0;// 0 1 两种排序状态
	private int sortIndex2=2;// 2 3 两种排序状态
	private int sortIndex3=4;// 4 5 两种排序状态
	
	private LinearLayout dc_sort_lin;
	private TextView dc_sort_tv1,dc_sort_tv2,dc_sort_tv3;
	private ImageView dc_sort_img1,dc_sort_img2,dc_sort_img3;
	
	private String alist="";//来自列表还是4s店优惠券，普通列表填空，4s点优惠券填1
	private String agencyname="";//4s店优惠券 用到
	private String catid="";
	private String title = "";
	/**
	 * onLoadMore sends this again, so later pages of the category list keep the chosen order; an
	 * empty value means no sort.
	 */
	private String sortCode="";//最近一次请求的排序码
	int yeshu = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_coupon);
		// Both extras come from DiscountCouponMenuActivity; a missing or empty title falls back to
		// the generic coupon title.
		catid = getIntent().getStringExtra("catid");
		title = getIntent().getStringExtra("title");
		if (!"".equals(title)&&title!=null) {
			initTitle(context,title);
		}else{
			initTitle(context,"优惠券");
		}
		imgTitleBack.setVisibility(View.VISIBLE);
		
		// "1" sends every request to the agency list and hides the sort bar in initView; any other
		// value, including a missing extra, uses the category list.
		alist=getIntent().getStringExtra("alist");
		agencyname=getIntent().getStringExtra("agencyname");
		
		context=this;
		mAsyncHttp=new AsyncHttp(this,this);
		pdLoading=CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
		if ("1".equals(alist)) {
			requestData2("");
		}else{
			requestData("");
		}
	}
	
	/**
	 * 实例化控件
	 */
	private void initView() {
		dc_sort_lin=(LinearLayout) findViewById(R.id.dc_sort_lin);
		if ("1".equals(alist)) {
			dc_sort_lin.setVisibility(View.GONE);
		}else{
			dc_sort_lin.setVisibility(View.VISIBLE);
		}
		dc_sort_tv1=(TextView) findViewById(R.id.dc_sort_tv1);
		dc_sort_tv1.setOnClickListener(this);
		dc_sort_tv2=(TextView) findViewById(R.id.dc_sort_tv2);
		dc_sort_tv2.setOnClickListener(this);
		dc_sort_tv3=(TextView) findViewById(R.id.dc_sort_tv3);
		dc_sort_tv3.setOnClickListener(this);
		dc_sort_img1=(ImageView) findViewById(R.id.dc_sort_img1);
		dc_sort_img2=(ImageView) findViewById(R.id.dc_sort_img2);
		dc_sort_img3=(ImageView) findViewById(R.id.dc_sort_img3);
		
		// Pull-to-load is enabled, and this activity receives the onRefresh and onLoadMore
		// callbacks.
		dc_xlistview=(XListView) findViewById(R.id.dc_xlistview);
		dc_xlistview.setDivider(null);
		dc_xlistview.setCacheColorHint(0); 
		dc_xlistview.setPullLoadEnable(true);
		dc_xlistview.setXListViewListener(this);
		mHandler = new Handler();
		
		dc_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is reduced by one to skip the list's header row, so the first
				// coupon arrives as position 1.
				String defineIds = list.get(position-1).defineId;
				Intent intent=new Intent(DiscountCouponActivity.this, DiscountCouponInfoActivity.class);
				intent.putExtra("defineId", defineIds);
				intent.putExtra("catName", list.get(position-1).agencyName);
				intent.putExtra("shortDesc", list.get(position-1).shortDesc);
				intent.putExtra("validDtEnd", list.get(position-1).validDtEnd);
				intent.putExtra("numIssued", list.get(position-1).numIssued);
				intent.putExtra("logo", list.get(position-1).logoFilePath);
				intent.putExtra("isDone", "N");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Saves the sort code in sortCode, then sends it with the category id, current page and page
	 * size; the reply comes back in finishListener.
	 */
	private void requestData(String favoritenum) {
		GetNewestcpninfolistRequest getNewestcpninfolistRequest=new GetNewestcpninfolistRequest(context);
		sortCode=favoritenum;
		getNewestcpninfolistRequest.favoritenum=favoritenum;
		getNewestcpninfolistRequest.catid=catid;
		getNewestcpninfolistRequest.page=page;
		getNewestcpninfolistRequest.pagesize=pageNumber;
		mAsyncHttp.postData(getNewestcpninfolistRequest);
	}
	
	/**
	 * The agency request carries only the agency name, page and page size; the sort code argument
	 * is not placed on it.
	 */
	private void requestData2(String favoritenum) {
		GetAgencycpninfolistRequest getNewestcpninfolistRequest=new GetAgencycpninfolistRequest(context);
		getNewestcpninfolistRequest.agencyname=agencyname;
		getNewestcpninfolistRequest.page=page;
		getNewestcpninfolistRequest.pagesize=pageNumber;
		mAsyncHttp.postData(getNewestcpninfolistRequest);
	}
	
	/**
	 * Builds a new adapter over the shared list; it is used for first-page results, while later
	 * pages only notify the existing adapter.
	 */
	private void setAdapterList(){
		adapter=new DiscountCouponAdapter(context, list);
		dc_xlistview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Each sort tap starts again from the first page and clears the list before requesting, so
		// rows in the new order are not mixed with old rows.
		page=0;
		switch (v.getId()) {
		// Example: with sortIndex 0 the first tap sets it to 1 and sends "1", and the next tap
		// sets it back to 0 and sends "2"; tapping tv2 leaves tv1's colour and arrow unchanged.
		case R.id.dc_sort_tv1://1 2 1是逆序 2是顺序
			if (sortIndex==0) {//开始排序 逆序
				sortIndex=1;
				dc_sort_tv1.setTextColor(getResources().getColor(R.color.app_green));
				dc_sort_img1.setBackgroundResource(R.drawable.arrow_up);
				list.clear();
				if ("1".equals(alist)){
					requestData2("1");
				}else{
					requestData("1");
				}
			}else{
				sortIndex=0;//顺序
				dc_sort_tv1.setTextColor(getResources().getColor(R.color.black));
				dc_sort_img1.setBackgroundResource(R.drawable.arrow_down);
				list.clear();
				if ("1".equals(alist)){
					requestData2("2");
				}else{
					requestData("2");
				}
			}
			break;
		case R.id.dc_sort_tv2://3 4 3是逆序 4是顺序
			if (sortIndex2==2) {//开始排序 逆序
				sortIndex2=3;
				dc_sort_tv2.setTextColor(getResources().getColor(R.color.app_green));
				dc_sort_img2.setBackgroundResource(R.drawable.arrow_up);
				list.clear();
				if ("1".equals(alist)){
					requestData2("3");
				}else{
					requestData("3");
				}
			}else{
				sortIndex2=2;//顺序
				dc_sort_tv2.setTextColor(getResources().getColor(R.color.black));
				dc_sort_img2.setBackgroundResource(R.drawable.arrow_down);
				list.clear();
				if ("1".equals(alist)){
					requestData2("4");
				}else{
					requestData("4");
				}
			}
			break;
		case R.id.dc_sort_tv3://5 6 5是逆序 6是顺序
			if (sortIndex3==4) {//开始排序 逆序
				sortIndex3=5;
				dc_sort_tv3.setTextColor(getResources().getColor(R.color.app_green));
				dc_sort_img3.setBackgroundResource(R.drawable.arrow_up);
				list.clear();
				if ("1".equals(alist)){
					requestData2("5");
				}else{
					requestData("5");
				}
			}else{
				sortIndex3=4;//顺序
				dc_sort_tv3.setTextColor(getResources().getColor(R.color.black));
				dc_sort_img3.setBackgroundResource(R.drawable.arrow_down);
				list.clear();
				if ("1".equals(alist)){
					requestData2("6");
				}else{
					requestData("6");
				}
			}
			break;
		
		}
		
	}
	
	/**
	 * Stops both the refresh and load-more spinners and stamps the header with the current time in
	 * a 12-hour clock format.
	 */
	private void onLoad() {
		dc_xlistview.stopRefresh();
		dc_xlistview.stopLoadMore();
		// 设置最新刷新时间
		Date date = new Date();
		String formart="yyyy年MM月dd日 hh时mm分ss秒";
		SimpleDateFormat formatter = new SimpleDateFormat(formart);
		String mydate = formatter.format(date);
		dc_xlistview.setRefreshTime(mydate);
	}
	
	@Override
	public void onRefresh() {
		// The request is posted after a 2 second delay; onLoad then stops the spinner right after
		// the request is sent, not when the reply arrives.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Refresh always goes back to the first page and sends no sort code.
				page=0;
				if ("1".equals(alist)){
					requestData2("");
				}else{
					requestData("");
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page holds the server's last reported page. Example: with page 2 and pageCount
				// 3, page 3 is requested; at page 3 the toast is shown and the spinner stopped.
				if (page < pageCount) {
					page++;
					if ("1".equals(alist)){
						requestData2("");
					}else{
						requestData(sortCode);
					}
				}else{
					CustomToast.showToast(context, "没有更多数据了！");
					dc_xlistview.stopLoadMore();
				}
			}
		}, 2000);
	}
	
	@Override
	public void startListener() {
		// The check stops a new request from reopening a dialog that is already showing.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		// A null response still reaches the dismiss at the end.
		if (response != null) {
			GetNewestcpninfolistResponse res = (GetNewestcpninfolistResponse) response;
			if ("1".equals(res.decode)) {
				// page still holds the requested value (0 after a sort or refresh), so first-page
				// results replace the list and later pages are appended.
				if (page <= 1) {
					list.clear();
				}
				if (res.data != null) {
					// After this, page is the server's page number; it decides how the adapter is
					// handled below and is the starting point for the next onLoadMore.
					pageCount = res.pageCount;//取分页数
					page = res.page;//取页码
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
					for (int i = 0; i < res.data.size(); i++) {
						list.add(res.data.get(i));
					}
					// Later pages keep the existing adapter and stop the load-more spinner through
					// onLoad; the first page gets a new adapter.
					if (page > 1) {
						adapter.notifyDataSetChanged();
						this.onLoad();
					} else {
						setAdapterList();
					}
				}else{
					// With no data, the server message is shown and the adapter is rebound so the
					// cleared list appears empty.
					CustomToast.showToast(context, res.info);
					setAdapterList();
				}
			}else{
				CustomToast.showToast(context, res.info);
			}
		}
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable t) {
		// The error toast appears only if the dialog was still open, so a failure after the user
		// cancelled shows nothing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return GetNewestcpninfolistResponse.class;
	}
}
