/*
 * Shows the signed-in user's four record lists (VIP stored-value bookings, sales bookings,
 * in-store scrapping bookings and car purchase records) on one screen, under a tab row whose green
 * cursor slides to the selected tab. Selecting a tab, or the intentCode extra at start-up, sets
 * xlistIndex, shows the matching XListView and posts the matching request through the single
 * AsyncHttp. getReponseClass and finishListener read xlistIndex again to pick the response type
 * and the list to fill, so xlistIndex must be set before each request is posted. Pull-to-refresh
 * and load-more run through the Handler after one second and share the page and pageCount fields.
 * Each adapter is given this activity, and onClick(position, listenType) either reloads a list or
 * opens PayModeActivity for a booking.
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
import com.lantelin.sc.buycar.BuyCarInfoActivity;
import com.lantelin.sc.mine.adapter.BuyCarListAdapter;
import com.lantelin.sc.mine.adapter.DestroyRepListAdapter;
import com.lantelin.sc.mine.adapter.MyVipAppointmentAdapter;
import com.lantelin.sc.mine.adapter.SalerepListAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.DestroyrepListRequest;
import com.lantelin.sc.net.request.GetBuyCarLogListRequest;
import com.lantelin.sc.net.request.SalerepListRequest;
import com.lantelin.sc.net.request.VipRepListRequest;
import com.lantelin.sc.net.response.DestroyrepListResponse;
import com.lantelin.sc.net.response.GetBuyCarLogListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.SalerepListResponse;
import com.lantelin.sc.net.response.VipRepListResponse;
import com.lantelin.sc.serve.PayModeActivity;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.BuyCarList;
import com.lantelin.sc.vo.Destroyrep;
import com.lantelin.sc.vo.Salerep;
import com.lantelin.sc.vo.VipRep;
import com.lantelin.sc.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的预约页面
 */
public class MyAppointmentActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener, AsyncHttp.AsyncHttpListener{
	/**
	 * Page size sent as pagesize by the three booking requests; the purchase-record request
	 * carries no page fields.
	 */
	private int pageNumber = 1000;
	/**
	 * pageCount and page are shared by all four tabs; page goes back to the first page whenever a
	 * tab is selected.
	 */
	private int pageCount = 0;
	private int page = 0;
	/**
	 * Green bar added under the tab row in initView; setSelect1 moves it with TranslateAnimation
	 * rather than by changing its margins, so its layout position stays under the first tab.
	 */
	private ImageView cursor1;	
	private TextView my_appointment_tv1,my_appointment_tv2,my_appointment_tv3,my_appointment_tv4;
	private DisplayMetrics displaysMetrics;	
	/**
	 * width is the screen width in px, cursourwidth the 100dp cursor width in px, juliwidth the
	 * gap before each cursor slot, cursorStep the distance between two adjacent slots, and
	 * currIndex the tab last passed to setSelect1 (0 until one is chosen).
	 */
	private int width,cursourwidth,juliwidth,cursorStep,currIndex;
	private Context context;
	private LinearLayout my_appointment_lin2;
	//dialog对象
	private CustomProgressDialog pdLoading;
	private XListView list_my_vipappointment;
	private AsyncHttp mAsyncHttp;
	private Handler mHandler;
	private MyVipAppointmentAdapter adapter;
	private SalerepListAdapter adapter2;
	private DestroyRepListAdapter adapter3;
	private BuyCarListAdapter adapter4;
	private List<VipRep> list = new ArrayList<VipRep>();
	private List<Salerep> list2 = new ArrayList<Salerep>();
	private List<Destroyrep> list3 = new ArrayList<Destroyrep>();
	private List<BuyCarList> list4 = new ArrayList<BuyCarList>();
	/**
	 * Selected tab, 0 to 3 in the order VIP, sales, scrapping, purchase; it decides which request,
	 * response class, list and adapter each callback uses.
	 */
	private int xlistIndex = 0;
	private XListView list_my_salereplist,list_my_destroyreplist,list_my_buycar;
	/**
	 * Start-up tab chosen by the caller: "2", "3" and "4" open tabs 0, 1 and 2, while null or any
	 * other value loads tab 0.
	 */
	private String intentCode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_appointment);
		
		initTitle(this, "我的预约");
		imgTitleBack.setVisibility(View.VISIBLE);
		
		context = this;
		mAsyncHttp = new AsyncHttp(this,this);
		pdLoading = CustomProgressDialog.createDialog(this);//实例化进度条
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog also cancels the pending AsyncHttp post.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();//当点击取消按钮的时候，取消异步请求
			}
		});
		
		initView();
	}
	
	private void initView(){
		displaysMetrics = StringUtil.getDisplayMetrics(this);
		width = displaysMetrics.widthPixels;
		cursourwidth = StringUtil.dip2px(this, 100);	//指示器的宽度
		// Splits the screen width left over after four cursor widths into six equal gaps; for a
		// 1440 px screen and a 300 px cursor, (1440 - 1200) / 6 = 40 px. Integer division drops
		// any remainder, and a screen narrower than four cursors gives a negative gap.
		juliwidth = (width-cursourwidth*4)/6;
		// Offset from one cursor slot to the next, two gaps plus one cursor: 2 * 40 + 300 = 380 px
		// in the example, so the fourth tab's slot sits 1140 px right of the first.
		cursorStep = juliwidth*2+cursourwidth;
		my_appointment_tv1 = (TextView) findViewById(R.id.my_appointment_tv1);
		my_appointment_tv1.setOnClickListener(this);
		my_appointment_tv2 = (TextView) findViewById(R.id.my_appointment_tv2);
		my_appointment_tv2.setOnClickListener(this);
		my_appointment_tv3 = (TextView) findViewById(R.id.my_appointment_tv3);
		my_appointment_tv3.setOnClickListener(this);
		my_appointment_tv4 = (TextView) findViewById(R.id.my_appointment_tv4);
		my_appointment_tv4.setOnClickListener(this);
		my_appointment_lin2 = (LinearLayout)findViewById(R.id.my_appointment_lin2);
		cursor1 = new ImageView(this);	//通过后台代码来添加cursor1控件
		cursor1.setBackgroundColor(Color.parseColor("#46E275"));
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(cursourwidth, StringUtil.dip2px(this, 4));	//设置cursor1控件的background和layout
		// A left margin of one gap places the unshifted cursor under the first tab, and every
		// setSelect1 offset is measured from here.
		lp1.setMargins(juliwidth, 0, 0, 0);
		cursor1.setLayoutParams(lp1);
		my_appointment_lin2.addView(cursor1);
		//VIP储值预约
		list_my_vipappointment = (XListView) findViewById(R.id.list_my_vipappointment);
		list_my_vipappointment.setDivider(null);
		list_my_vipappointment.setCacheColorHint(0);
		list_my_vipappointment.setPullLoadEnable(true);
		list_my_vipappointment.setXListViewListener(this);
		mHandler = new Handler();
		//长按监听 
		list_my_vipappointment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				return false;
			}
		});
		//销售预约
		list_my_salereplist = (XListView) findViewById(R.id.list_my_salereplist);
		list_my_salereplist.setDivider(null);
		list_my_salereplist.setCacheColorHint(0);
		list_my_salereplist.setPullLoadEnable(true);
		list_my_salereplist.setXListViewListener(this);
		mHandler = new Handler();
		//点击监听 
		list_my_salereplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				
			}
		});
		//到店报废预约
		list_my_destroyreplist = (XListView) findViewById(R.id.list_my_destroyreplist);
		list_my_destroyreplist.setDivider(null);
		list_my_destroyreplist.setCacheColorHint(0);
		list_my_destroyreplist.setPullLoadEnable(true);
		list_my_destroyreplist.setXListViewListener(this);
		mHandler = new Handler();
		//点击监听 
		list_my_destroyreplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		//购车记录
		list_my_buycar = (XListView) findViewById(R.id.list_my_buycar);
		list_my_buycar.setDivider(null);
		list_my_buycar.setCacheColorHint(0);
		list_my_buycar.setPullLoadEnable(true);
		list_my_buycar.setXListViewListener(this);
		//点击监听 
		list_my_buycar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is reduced by one before indexing list4, so the row at position 1 opens
				// list4.get(0); the carsID of that record is passed on to BuyCarInfoActivity.
				startActivity(new Intent(context, BuyCarInfoActivity.class).putExtra("carsID", list4.get(position-1).carsID));
			}
		});
		
		
		
		intentCode = getIntent().getStringExtra("intentCode");
		// xlistIndex is set before the request is posted because getReponseClass reads it to
		// choose the response type.
		if("2".equals(intentCode)){
			setSelect1(0);
			xlistIndex = 0;
			list_my_vipappointment.setVisibility(View.VISIBLE);
			list_my_salereplist.setVisibility(View.GONE);
			list_my_destroyreplist.setVisibility(View.GONE);
			requestData();
		}else if("3".equals(intentCode)){
			setSelect1(1);
			xlistIndex = 1;
			list_my_salereplist.setVisibility(View.VISIBLE);
			list_my_vipappointment.setVisibility(View.GONE);
			list_my_destroyreplist.setVisibility(View.GONE);
			requestData2();
		}else if("4".equals(intentCode)){
			setSelect1(2);
			xlistIndex = 2;
			list_my_salereplist.setVisibility(View.GONE);
			list_my_vipappointment.setVisibility(View.GONE);
			list_my_destroyreplist.setVisibility(View.VISIBLE);
			requestData3();
		}else{
			// With no matching code the tab row keeps its initial state (currIndex 0, no
			// animation) and the VIP list is loaded.
			requestData();
		}
	}
	
	/**
	 * 作用：用于设置当某个TextView被选中后它的动画效果
	 * @param num
	 */
	public void setSelect1(int num){
		// Colours the chosen tab green and the other three grey, then animates the cursor only
		// when the tab differs from currIndex.
		if (num == 0) {
			my_appointment_tv1.setTextColor(Color.parseColor("#46E275"));
			my_appointment_tv2.setTextColor(Color.parseColor("#555555"));
			my_appointment_tv3.setTextColor(Color.parseColor("#555555"));
			my_appointment_tv4.setTextColor(Color.parseColor("#555555"));
			
			if (currIndex != 0) {
				// Moving back to tab 0 animates from one step right to the start, 380 px to 0 in
				// the example.
				TranslateAnimation anima = new TranslateAnimation(cursorStep,0,0,0);	
				//anima为一偏移动画，作用：是表示cursor1控件的平移量
				anima.setFillAfter(true);	//当动画播放结束之后，将停留在最后的状态
				anima.setDuration(200);	//设置动画的播放时间为200ms
				cursor1.startAnimation(anima);
			}
		}else if(num == 1){
			my_appointment_tv2.setTextColor(Color.parseColor("#46E275"));
			my_appointment_tv1.setTextColor(Color.parseColor("#555555"));
			my_appointment_tv3.setTextColor(Color.parseColor("#555555"));
			my_appointment_tv4.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 1) {
				// Tabs 1 to 3 animate from the first slot to num * cursorStep (380, 760 or 1140 px
				// in the example), and setFillAfter keeps the cursor at that end offset because
				// its layout never leaves tab 0.
				TranslateAnimation anima = new TranslateAnimation(0,cursorStep,0,0);	
				//anima为一偏移动画，作用：是表示cursor1控件的平移量
				anima.setFillAfter(true);	//当动画播放结束之后，将停留在最后的状态
				anima.setDuration(200);	//设置动画的播放时间为200ms
				cursor1.startAnimation(anima);
			}
		}else if(num == 2){
			my_appointment_tv3.setTextColor(Color.parseColor("#46E275"));
			my_appointment_tv1.setTextColor(Color.parseColor("#555555"));
			my_appointment_tv2.setTextColor(Color.parseColor("#555555"));
			my_appointment_tv4.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 2) {
				TranslateAnimation anima = new TranslateAnimation(0,cursorStep*2,0,0);	
				//anima为一偏移动画，作用：是表示cursor1控件的平移量
				anima.setFillAfter(true);	//当动画播放结束之后，将停留在最后的状态
				anima.setDuration(200);	//设置动画的播放时间为200ms
				cursor1.startAnimation(anima);
			}
		}else if(num == 3){
			my_appointment_tv4.setTextColor(Color.parseColor("#46E275"));
			my_appointment_tv1.setTextColor(Color.parseColor("#555555"));
			my_appointment_tv2.setTextColor(Color.parseColor("#555555"));
			my_appointment_tv3.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 3) {
				TranslateAnimation anima = new TranslateAnimation(0,cursorStep*3,0,0);	
				//anima为一偏移动画，作用：是表示cursor1控件的平移量
				anima.setFillAfter(true);	//当动画播放结束之后，将停留在最后的状态
				anima.setDuration(200);	//设置动画的播放时间为200ms
				cursor1.startAnimation(anima);
			}
		}
		// Stored after the check above, so the next call can tell whether the tab changed.
		currIndex = num;	
	}
	
	/**
	 * VIP储值预约记录
	 */
	private void requestData(){
		// Reads page and pageNumber from the shared fields, so callers set page first; the result
		// arrives later in finishListener.
		VipRepListRequest request = new VipRepListRequest(context);
		request.userid = PreManager.instance(context).getUserId();
		request.page = page;
		request.pagesize = pageNumber;
		mAsyncHttp.postData(request);
	}
	
	/**
	 * 销售预约记录
	 */
	private void requestData2(){
		SalerepListRequest request = new SalerepListRequest(context);
		request.userid = PreManager.instance(context).getUserId();
		request.page = page;
		request.pagesize = pageNumber;
		mAsyncHttp.postData(request);
	}
	/**
	 * 到店报废预约记录
	 */
	private void requestData3(){
		DestroyrepListRequest request = new DestroyrepListRequest(context);
		request.userid = PreManager.instance(context).getUserId();
		request.page = page;
		request.pagesize = pageNumber;
		mAsyncHttp.postData(request);
	}
	
	/**
	 * 购车记录
	 */
	private void requestData4(){
		// Sends only the user ID, with no page or page size, and finishListener replaces list4
		// with whatever rows come back.
		GetBuyCarLogListRequest request = new GetBuyCarLogListRequest(context);
		request.userID = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}
	
	private void setAdapterList(){
		// Builds a new adapter over the same list object and attaches it; finishListener uses this
		// for a first page and notifyDataSetChanged for later pages.
		adapter = new MyVipAppointmentAdapter(context, list, this);
		list_my_vipappointment.setAdapter(adapter);

	}
	
	private void setAdapterList2(){
		adapter2 = new SalerepListAdapter(context, list2, this);
		list_my_salereplist.setAdapter(adapter2);

	}
	
	int yeshu = 1;
	private void setAdapterList3(){
		adapter3 = new DestroyRepListAdapter(context, list3, this);
		list_my_destroyreplist.setAdapter(adapter3);
	}
	
	private void setAdapterList4(){
		adapter4 = new BuyCarListAdapter(context, list4, this);
		list_my_buycar.setAdapter(adapter4);
	}
	
	/**
	 * Listener types 1 to 3 reload the VIP, sales or scrapping list at the current page; 4 to 6
	 * take the booking at position in list, list2 or list3 and pass its order ID, pay ID, booking
	 * ID and amount to PayModeActivity.
	 */
	@Override
	public void onClick(int position,int listenType) {
		super.onClick(position,listenType);
		switch (listenType) {
		case 1:
			requestData();//重新刷新
			break;
		case 2:
			requestData2();//重新刷新
			break;
		case 3:
			requestData3();//重新刷新
			break;
			
		case 4://支付VIP储值预约
			Intent intent4 = new Intent(context, PayModeActivity.class);
			intent4.putExtra("orderid", list.get(position).orderId);//订单编号
			intent4.putExtra("payid", list.get(position).payId);//支付编号
			intent4.putExtra("preid", list.get(position).vipId);//预约编号
			intent4.putExtra("price", list.get(position).payPrice);//支付金额
			intent4.putExtra("PayActivity", "VIPTransferActivity");
			startActivity(intent4);
			// This screen closes once payment opens, so backing out of the payment screen does not
			// return here.
			finish();
			break;
		case 5://支付销售预约
			Intent intent5 = new Intent(context, PayModeActivity.class);
			intent5.putExtra("orderid", list2.get(position).orderId);//订单编号
			intent5.putExtra("payid", list2.get(position).payId);//支付编号
			intent5.putExtra("preid", list2.get(position).sailId);//预约编号
			intent5.putExtra("price", list2.get(position).payPrice);//支付金额
			intent5.putExtra("PayActivity", "SellCarActivity");
			startActivity(intent5);
			finish();
			break;
		case 6://支付到店报废预约
			Intent intent6 = new Intent(context, PayModeActivity.class);
			intent6.putExtra("orderid", list3.get(position).orderId);//订单编号
			intent6.putExtra("payid", list3.get(position).payId);//支付编号
			intent6.putExtra("preid", list3.get(position).destroyId);//预约编号
			intent6.putExtra("price", list3.get(position).payPrice);//支付金额
			intent6.putExtra("PayActivity", "ScrapActivity");
			startActivity(intent6);
			finish();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onClick(View v) {
		// Each tab tap restarts at page 0, and a tap on the tab already shown reloads it.
		page = 0;
		switch (v.getId()) {
		case R.id.my_appointment_tv1:
			setSelect1(0);
			xlistIndex = 0;
			list_my_vipappointment.setVisibility(View.VISIBLE);
			list_my_salereplist.setVisibility(View.GONE);
			list_my_destroyreplist.setVisibility(View.GONE);
			list_my_buycar.setVisibility(View.GONE);
			requestData();
			break;
		case R.id.my_appointment_tv2:
			setSelect1(1);
			xlistIndex = 1;
			list_my_salereplist.setVisibility(View.VISIBLE);
			list_my_vipappointment.setVisibility(View.GONE);
			list_my_destroyreplist.setVisibility(View.GONE);
			list_my_buycar.setVisibility(View.GONE);
			requestData2();
			break;
		case R.id.my_appointment_tv3:
			setSelect1(2);
			xlistIndex = 2;
			list_my_salereplist.setVisibility(View.GONE);
			list_my_vipappointment.setVisibility(View.GONE);
			list_my_destroyreplist.setVisibility(View.VISIBLE);
			list_my_buycar.setVisibility(View.GONE);
			requestData3();
			break;
		case R.id.my_appointment_tv4:
			setSelect1(3);
			xlistIndex = 3;
			list_my_salereplist.setVisibility(View.GONE);
			list_my_vipappointment.setVisibility(View.GONE);
			list_my_destroyreplist.setVisibility(View.GONE);
			list_my_buycar.setVisibility(View.VISIBLE);
			requestData4();
			break;

		default:
			break;
		}
	}
	
	private void onLoad() {
		// Stops the refresh and load-more indicators on the visible list only and stamps it with
		// the current time.
		if(xlistIndex == 0){
			list_my_vipappointment.stopRefresh();
			list_my_vipappointment.stopLoadMore();
			Date currentTime =new Date();
			// hh is the 12-hour field with no AM/PM marker, so 14:05 is shown as 02时05分.
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
			String dateString=format.format(currentTime);
			list_my_vipappointment.setRefreshTime(dateString);

		} else if(xlistIndex == 1){
			list_my_salereplist.stopRefresh();
			list_my_salereplist.stopLoadMore();
			Date currentTime =new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
			String dateString=format.format(currentTime);
			list_my_salereplist.setRefreshTime(dateString);
		} else if(xlistIndex == 2){
			list_my_destroyreplist.stopRefresh();
			list_my_destroyreplist.stopLoadMore();
			Date currentTime =new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
			String dateString=format.format(currentTime);
			list_my_destroyreplist.setRefreshTime(dateString);
		} else if(xlistIndex == 3){
			list_my_buycar.stopRefresh();
			list_my_buycar.stopLoadMore();
			Date currentTime =new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
			String dateString=format.format(currentTime);
			list_my_buycar.setRefreshTime(dateString);
		}
	}
	
	@Override
	public void onRefresh() {
		// The refresh runs one second later on the Handler created in initView; xlistIndex 2 and
		// any unmatched value fall to the scrapping request.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = 0;
				if(xlistIndex == 0){
					requestData();
				} else if(xlistIndex == 1){
					requestData2();
				} else if(xlistIndex == 3){
					requestData4();
				} else {
					requestData3();
				}
				// onLoad runs right after the request is posted, so the indicators stop before the
				// response arrives.
				onLoad();
			}
		}, 1000); 
	}
	
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page and pageCount hold the values from the last booking response; with page 1
				// of 3 this asks for page 2, while page 3 of 3 shows the no-more-data toast and
				// stops the indicators.
				if(page < pageCount){
					page = page + 1;
					if(xlistIndex == 0){
						requestData();
					} else if(xlistIndex == 1){
						requestData2();
					} else if(xlistIndex == 3){
						requestData4();
					} else {
						requestData3();
					}
				}else{
					CustomToast.showToast(context, "没有更多数据了！");
					onLoad();
				}
			}
		}, 1000); 
	}

	@Override
	public void startListener() {
		// Shows the loading dialog only if it is not already up, and blocks touches outside it
		// from closing it.
		if(!pdLoading.isShowing()){
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		// A null response skips all list updates but still dismisses the dialog below.
		if(response!=null){
			if(xlistIndex == 0){
				VipRepListResponse res = (VipRepListResponse) response;
				// "1" in decode marks success; any other value empties the list and attaches it
				// empty.
				if("1".equals(res.decode)){
					// Each list is cleared only for the first page, so a later page is appended
					// to the rows.
					if(page<=1){
						list.clear();
					}
					if (res.data != null) {
						pageCount = res.pageCount;
						page = res.page;
						for (int i = 0; i < res.data.size(); i++) {
							list.add(res.data.get(i));
						}
						// page now holds the server's page number: above 1 the rows are appended
						// through the attached adapter and the load-more indicator stops,
						// otherwise a new adapter is set.
						if(page>1){
							adapter.notifyDataSetChanged();
							onLoad();
						}else{
							setAdapterList();
						}
					} else {
						// Success without data shows the server's info text and attaches the list,
						// which is empty when page was 0 or 1.
						CustomToast.showToast(context, res.info);
						setAdapterList();
					}
				}else {
					list.clear();
					setAdapterList();
				}
			}else if(xlistIndex == 1){
				SalerepListResponse res = (SalerepListResponse) response;
				
				if("1".equals(res.decode)){
					if(page<=1){
						list2.clear();
					}
					if (res.data != null) {
						pageCount = res.pageCount;
						page = res.page;
						for (int i = 0; i < res.data.size(); i++) {
							list2.add(res.data.get(i));
						}
						if(page>1){
							adapter2.notifyDataSetChanged();
							onLoad();
						}else{
							setAdapterList2();
						}
					} else {
						CustomToast.showToast(context, res.info);
						setAdapterList2();
					}
				}else {
					list2.clear();
					setAdapterList2();
				}
				
				
			}else if(xlistIndex == 2){
				DestroyrepListResponse res = (DestroyrepListResponse) response;
				
				if("1".equals(res.decode)){
					if(page<=1){
						list3.clear();
					}
					if (res.data != null) {
						pageCount = res.pageCount;
						page = res.page;
						for (int i = 0; i < res.data.size(); i++) {
							list3.add(res.data.get(i));
						}
						if(page>1){
							adapter3.notifyDataSetChanged();
							onLoad();
						}else{
							setAdapterList3();
						}
					} else {
						CustomToast.showToast(context, res.info);
						setAdapterList3();
					}
				}else {
					list3.clear();
					setAdapterList3();
				}

			}else if(xlistIndex == 3){
				GetBuyCarLogListResponse res = (GetBuyCarLogListResponse) response;
				
				if("1".equals(res.decode)){
					if(page<=1){
						list4.clear();
					}
					if (res.data != null) {
						// The purchase tab does not page: list4 is cleared again whenever data is
						// present, and a new adapter is set each time.
						list4.clear();
						for (int i = 0; i < res.data.size(); i++) {
							list4.add(res.data.get(i));
						}
						setAdapterList4();
					} else {
						CustomToast.showToast(context, res.info);
						setAdapterList4();
					}
				}else {
					list4.clear();
					setAdapterList4();
				}

			}
			
		}
		// Runs for every response, null included, so each completed request closes the dialog.
		if(pdLoading.isShowing()){
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only when the dialog was still showing; a failure after the
		// dialog is gone stays silent.
		if(pdLoading.isShowing()){
			pdLoading.dismiss();
			CustomToast.showToast(context,getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Uses the same mapping as the request methods: 0 VIP, 1 sales, 3 purchase, and 2 or any
		// other value scrapping; finishListener casts by the same index.
		if(xlistIndex == 0){
			return VipRepListResponse.class;
		} else if(xlistIndex == 1){
			return SalerepListResponse.class;
		}else if(xlistIndex == 3){
			return GetBuyCarLogListResponse.class;
		} else {
			return DestroyrepListResponse.class;
		}
		
	}
}
