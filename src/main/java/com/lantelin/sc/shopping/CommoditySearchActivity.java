/*
 * Shows a product search result that the user can view as a list or a grid, re-sort with three
 * toggling tabs, narrow by a price range and page through with pull gestures. Every query goes
 * through requestData, which copies the keyword, category, sort type, price bounds and page into a
 * GetProductListRequest and posts it on mAsyncHttp. The replies come back to startListener,
 * finishListener and failedListener. Both views share one Commodity list: a first page gives the
 * view chosen by styleIndex a fresh adapter, and a later page is appended and the adapter
 * notified. The page field is reset to 0 before each new query, advanced by moreData and replaced
 * by the page number the server reports, while pageBeforeMore keeps the old page so a failed
 * load-more can roll back.
 */
package com.lantelin.sc.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetProductListRequest;
import com.lantelin.sc.net.response.GetProductListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.CommoditySearchListAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.vo.Commodity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for its own widgets and AsyncHttp.AsyncHttpListener, so the same
 * instance receives the request callbacks.
 */
public class CommoditySearchActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener{
	private Context context;
	private RelativeLayout commodity_search_filtrate_lin;
	private EditText filtrate_start_price_edit,filtrate_end_price_edit;
	private Button filtrate_btn;
	private PullToRefreshGridView commodity_search_gridview;
	private PullToRefreshListView commodity_search_listview;
	private ImageView commodity_search_styleswitch,commodity_search_left_im,search_top;
	private CommoditySearchListAdapter adapter;
	/**
	 * Backing data for both views. Every adapter is built over this same list, so the screen
	 * changes by clearing or appending here and then notifying or rebuilding the adapter.
	 */
	private List<Commodity> list = new ArrayList<Commodity>();
	private EditText commodity_search_edit;
	private RelativeLayout shopping_search_rela4;
	private TextView shopping_search_tv1,shopping_search_tv2,shopping_search_tv3,shopping_search_tv4;
	private AsyncHttp mAsyncHttp;
	private Handler mHandler ;
	private CustomProgressDialog pdLoading;
	/**
	 * 1 means the list view is shown and 0 the grid view. It also picks which view setAdapterList
	 * fills and which view has its refresh stopped.
	 */
	private int styleIndex=1;
	/**
	 * page is the page sent with the next request and, after a reply, the page the server reports;
	 * pagesize is fixed at 30 rows per request.
	 */
	private int page=0,pagesize=30,pageCount=0;
	/**
	 * Page held before a load-more, or -1 when no load-more is pending; failedListener uses it to
	 * undo the increment.
	 */
	private int pageBeforeMore=-1;
	private String beginPrice="",endPrice="";//当前结果的价格区间，加载更多时沿用
	private ArrayList<Commodity> propertyList = new ArrayList<Commodity>();
	private int searchOff=0;//0表示价格筛选框隐藏，1表示价格筛选框显示
	/**
	 * cateId comes from the starting Intent and can be null, value is the keyword reused by later
	 * queries, and type is the sort code sent as request.type, starting at 0.
	 */
	private String  cateId="",type="0",value="";
	/**
	 * Worked case: sort starts at 1, so the first tap on the first tab takes its else branch,
	 * which sets sort to 0 and sends type 1.
	 */
	private int sort = 1,sort2=2,sort3=4;//0表示1-n，1表示n-1，2表示1-n，3表示n-1，4表示1-n，5表示n-1
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_search);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//设置键盘
		context=this;
		// The activity is both context and listener, so every reply is handled by the listener
		// methods below.
		this.mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog also cancels the pending post.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				CommoditySearchActivity.this.mAsyncHttp.cancelPost();
			}
		});
		initView();
		// First query: empty keyword, no price bounds, page 0 and type 0, limited only by cateId.
		requestData(value, type, "", "");
	}
	/**
	 * Builds a new adapter over the shared list each time, so a view being switched to shows the
	 * same rows. Index 0 goes to the grid, any other value to the list.
	 */
	private void setAdapterList(int index){
		adapter = new CommoditySearchListAdapter(context, list, index, this);
		if(index==0){
			commodity_search_gridview.setAdapter(adapter);
		}else{
			commodity_search_listview.setAdapter(adapter);
		}
	}
	/**
	 * The price bounds are stored in the fields before posting so moreData can repeat them for the
	 * next page. Passing empty strings therefore also clears the filter for later load-more
	 * requests.
	 */
	private void requestData(String value,String type,String beginPrice,String EndPrice) {//"2":"销量降序","1":"销量升序","4":"上架降序","3":"上架升序","6":"价格降序","5":"价格升序"
		GetProductListRequest request = new GetProductListRequest(this);
		// A missing cateId extra is sent as an empty string.
		if (cateId != null) {
			request.cateid = cateId;
		} else {
			request.cateid = "";
		}
		request.traderid = "";
		request.productname = value;
		request.productbrand = "";
		request.saleprice = "";
		request.description = "";
		request.commentflag = "";
		request.hotflag = "";
		request.salenumber = "";
		request.newflag = "";
		request.type = type;
		request.salepricestart = beginPrice;
		request.salepriceend = EndPrice;
		this.beginPrice = beginPrice;
		this.endPrice = EndPrice;
		// The caller sets page first: 0 for a new query, or the incremented value from moreData.
		request.page = page;
		request.pagesize = pagesize;
		this.mAsyncHttp.postData(request);
	}

	@Override
	public void onClick(int index, int number) {
		super.onClick(index, number);
		if(number == 1){
			search_top.setVisibility(View.VISIBLE);
		}
	}
	private void initView() {
		// May be null when the Intent carries no cateId; requestData sends an empty string in that
		// case.
		cateId = getIntent().getStringExtra("cateId");
		shopping_search_rela4 = (RelativeLayout) findViewById(R.id.shopping_search_rela4);
		shopping_search_rela4.setOnClickListener(this);
		commodity_search_filtrate_lin = (RelativeLayout) findViewById(R.id.commodity_search_filtrate_lin);
		// Raised above the result views so the price panel draws over them.
		commodity_search_filtrate_lin.bringToFront();
		filtrate_start_price_edit = (EditText) findViewById(R.id.filtrate_start_price_edit);
		filtrate_end_price_edit = (EditText) findViewById(R.id.filtrate_end_price_edit);
		filtrate_btn = (Button) findViewById(R.id.filtrate_btn);
		filtrate_btn.setOnClickListener(this);
		search_top = (ImageView) findViewById(R.id.search_top);
		search_top.setOnClickListener(this);//返回顶部
		commodity_search_edit = (EditText) findViewById(R.id.commodity_search_edit);
		commodity_search_edit.setOnClickListener(this);
		commodity_search_left_im = (ImageView) findViewById(R.id.commodity_search_left_im);
		commodity_search_left_im.setOnClickListener(this);
		commodity_search_styleswitch = (ImageView) findViewById(R.id.commodity_search_styleswitch);
		commodity_search_styleswitch.setOnClickListener(this);
		//搜索列表
		commodity_search_listview = (PullToRefreshListView) findViewById(R.id.commodity_search_listview);
	    commodity_search_listview.getRefreshableView().setDivider(null);
	    commodity_search_listview.getRefreshableView().setSelector(R.drawable.selector_listview_lightgray_trans);
	    // BOTH enables pull-down to reload from page 0 and pull-up to load the next page.
	    commodity_search_listview.setMode(PullToRefreshBase.Mode.BOTH);
		commodity_search_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullData();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				moreData();
			}
		});
		commodity_search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(CommoditySearchActivity.this, CommodityInfoActivity.class);
                // The list's pull-to-refresh header takes position 0, so a row's position is one
                // more than its index in list. The grid below has no such header and uses the
                // position as it is.
                intent.putExtra("productId",list.get(arg2-1).productId);
          	  	intent.putExtra("productName",list.get(arg2-1).productName);
          	  	intent.putExtra("salePrice",list.get(arg2-1).salePrice);
          	  	intent.putExtra("saleNumber",list.get(arg2-1).saleNumber);
          	  	intent.putExtra("picUrl",list.get(arg2-1).picture);
          	  	intent.putExtra("productFlag",list.get(arg2-1).productFlag);
          	  	intent.putExtra("productBrand",list.get(arg2-1).productBrand);
          	  	intent.putExtra("description",list.get(arg2-1).description);
          	  	intent.putExtra("ensuureService",list.get(arg2-1).ensuureService);
          	  	intent.putExtra("productSpec",list.get(arg2-1).productSpec);
          	  	startActivity(intent);
            }
		});
		//搜索列表
		commodity_search_gridview = (PullToRefreshGridView) findViewById(R.id.commodity_search_gridview);
		// The grid starts hidden because styleIndex starts at 1, the list.
		commodity_search_gridview.setVisibility(View.GONE);
	    commodity_search_gridview.getRefreshableView().setSelector(R.drawable.selector_listview_lightgray_trans);
	    commodity_search_gridview.setMode(PullToRefreshBase.Mode.BOTH);
		commodity_search_gridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				pullData();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				moreData();
			}
		});
		commodity_search_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(CommoditySearchActivity.this, CommodityInfoActivity.class);
          	  	intent.putExtra("productId",list.get(arg2).productId);
          	  	intent.putExtra("productName",list.get(arg2).productName);
          	  	intent.putExtra("salePrice",list.get(arg2).salePrice);
          	  	intent.putExtra("saleNumber",list.get(arg2).saleNumber);
          	  	intent.putExtra("picUrl",list.get(arg2).picture);
          	  	intent.putExtra("productFlag",list.get(arg2).productFlag);
          	  	intent.putExtra("productBrand",list.get(arg2).productBrand);
          	  	intent.putExtra("description",list.get(arg2).description);
          	  	intent.putExtra("ensuureService",list.get(arg2).ensuureService);
          	  	intent.putExtra("productSpec",list.get(arg2).productSpec);
          	  	startActivity(intent);
            }
		});
		//搜索条件
		shopping_search_tv1 = (TextView) findViewById(R.id.shopping_search_tv1);
		shopping_search_tv1.setOnClickListener(this);
		shopping_search_tv2 = (TextView) findViewById(R.id.shopping_search_tv2);
		shopping_search_tv2.setOnClickListener(this);
		shopping_search_tv3 = (TextView) findViewById(R.id.shopping_search_tv3);
		shopping_search_tv3.setOnClickListener(this);
		// tv4 gets no click listener; its colour only follows the price panel, which opens through
		// shopping_search_rela4.
		shopping_search_tv4 = (TextView) findViewById(R.id.shopping_search_tv4);
		//默认第一个选中
		Resources resource = getBaseContext().getResources();  
		ColorStateList csl = (ColorStateList) resource.getColorStateList(R.color.app_green);  
		if (csl != null) {
			shopping_search_tv1.setTextColor(csl);
		}
		Drawable upimg = getResources().getDrawable(R.drawable.arrow_up);
		upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
		shopping_search_tv1.setCompoundDrawables(null, null, upimg, null);
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		Resources resource = getBaseContext().getResources();  
		ColorStateList csl;
		// Each sort tab and the style switch reset page to 0 and send empty price bounds, so they
		// drop any active price filter. Among the click paths, only the filter button sends
		// bounds.
		switch(v.getId()){
		case R.id.commodity_search_edit:
			Intent searchIntent = new Intent(this,ShopSearchActivity.class);
			// Request code 1 is the one onActivityResult checks for a returned keyword or price
			// range.
			startActivityForResult(searchIntent, 1);
			break;
		case R.id.commodity_search_left_im:
			finish();
			break;
		case R.id.commodity_search_styleswitch:
			search_top.setVisibility(View.GONE);
			// Flips between list and grid and refetches page 0, because finishListener binds an
			// adapter to the newly shown view only when a first page arrives.
			if(styleIndex==0){
				styleIndex=1;
				commodity_search_styleswitch.setBackgroundResource(R.drawable.icon_thumbnail);
				commodity_search_gridview.setVisibility(View.GONE);
				commodity_search_listview.setVisibility(View.VISIBLE);
			}else{
				styleIndex=0;
				commodity_search_styleswitch.setBackgroundResource(R.drawable.icon_list);
				commodity_search_gridview.setVisibility(View.VISIBLE);
				commodity_search_listview.setVisibility(View.GONE);
			}
			page = 0;
			requestData(value, type, "", "");
			break;
		case R.id.filtrate_btn://价格筛选
			// Filters only when at least one bound is filled in. With both empty the panel just
			// closes and the current results stay.
			if(!"".equals(filtrate_start_price_edit.getText().toString())||!"".equals(filtrate_end_price_edit.getText().toString())){
				// The price filter is kept for paging. Later refresh and sort requests send empty
				// bounds again.
				page = 0;
				requestData(value, type, filtrate_start_price_edit.getText().toString(), filtrate_end_price_edit.getText().toString());
			}
			commodity_search_filtrate_lin.setVisibility(View.GONE);
			if(styleIndex==1){
				commodity_search_listview.setVisibility(View.VISIBLE);
			}else{
				commodity_search_gridview.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.search_top:
			search_top.setVisibility(View.GONE);
			if(styleIndex==0){
				// Scrolls the view that styleIndex shows back to its first row.
				commodity_search_gridview.getRefreshableView().smoothScrollToPosition(0);
			}else{
				commodity_search_listview.getRefreshableView().smoothScrollToPosition(0);
			}
			break;
		case R.id.shopping_search_rela4://价格筛选
			// Shows the active result view again before the panel is toggled.
			if(styleIndex==1){
				commodity_search_gridview.setVisibility(View.GONE);
				commodity_search_listview.setVisibility(View.VISIBLE);
			}else{
				commodity_search_gridview.setVisibility(View.VISIBLE);
				commodity_search_listview.setVisibility(View.GONE);
			}
			// Returns all three sort tabs to grey with down arrows and to their starting states 0,
			// 2 and 4, so the next tap on any of them sends its first direction. These resets run
			// only when the colour lookup returns non-null.
			csl = (ColorStateList) resource.getColorStateList(R.color.shop_list_sx);  
			if (csl != null) {
				shopping_search_tv1.setTextColor(csl);
				shopping_search_tv2.setTextColor(csl);
				shopping_search_tv3.setTextColor(csl);
				sort = 0;
				sort2 =2 ;
				sort3=4;
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_down);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv2.setCompoundDrawables(null, null, upimg, null);
				shopping_search_tv1.setCompoundDrawables(null, null, upimg, null);
				shopping_search_tv3.setCompoundDrawables(null, null, upimg, null);
			}
			// Each tap flips searchOff, so taps alternate between opening the panel with tv4 green
			// and closing it with tv4 grey.
			if(searchOff==0){
				searchOff=1;
				csl = (ColorStateList) resource.getColorStateList(R.color.app_green);  
				if (csl != null) {
					shopping_search_tv4.setTextColor(csl);
				}
				commodity_search_filtrate_lin.setVisibility(View.VISIBLE);
			}else{
				searchOff=0;
				csl = (ColorStateList) resource.getColorStateList(R.color.shop_list_sx);  
				if (csl != null) {
					shopping_search_tv4.setTextColor(csl);
				}
				commodity_search_filtrate_lin.setVisibility(View.GONE);
			}
			break;
		case R.id.shopping_search_tv1://综合
			search_top.setVisibility(View.GONE);
			if(styleIndex==1){
				commodity_search_gridview.setVisibility(View.GONE);
				commodity_search_listview.setVisibility(View.VISIBLE);
			}else{
				commodity_search_gridview.setVisibility(View.VISIBLE);
				commodity_search_listview.setVisibility(View.GONE);
			}
			// Choosing this tab returns the other two to grey with down arrows and to their first
			// states, so switching tabs never resumes an old direction.
			csl = (ColorStateList) resource.getColorStateList(R.color.shop_list_sx);  
			if (csl != null) {
				shopping_search_tv2.setTextColor(csl);
				shopping_search_tv3.setTextColor(csl);
				sort2 =2 ;
				sort3=4;
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_down);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv2.setCompoundDrawables(null, null, upimg, null);
				shopping_search_tv3.setCompoundDrawables(null, null, upimg, null);
			}
			// With sort at 0 a tap sets sort 1, green text and type 2, which the requestData
			// comment lists as sales descending. With sort at 1 it sets sort 0, grey text and type
			// 1, sales ascending.
			if(sort == 0){
				sort=1;
				csl = (ColorStateList) resource.getColorStateList(R.color.app_green);  
				if (csl != null) {
					shopping_search_tv1.setTextColor(csl);
				}
				type="2";
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_up);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv1.setCompoundDrawables(null, null, upimg, null);
			}else{
				sort=0;
				csl = (ColorStateList) resource.getColorStateList(R.color.shop_list_sx);  
				if (csl != null) {
					shopping_search_tv1.setTextColor(csl);
				}
				type="1";
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_down);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv1.setCompoundDrawables(null, null, upimg, null);
			}
			// A new sort order restarts from page 0 without price bounds.
			page = 0;
			requestData(value, type, "", "");
			break;
		case R.id.shopping_search_tv2:
			if(styleIndex==1){
				commodity_search_gridview.setVisibility(View.GONE);
				commodity_search_listview.setVisibility(View.VISIBLE);
			}else{
				commodity_search_gridview.setVisibility(View.VISIBLE);
				commodity_search_listview.setVisibility(View.GONE);
			}
			search_top.setVisibility(View.GONE);
			csl = (ColorStateList) resource.getColorStateList(R.color.shop_list_sx);  
			if (csl != null) {
				shopping_search_tv1.setTextColor(csl);
				shopping_search_tv3.setTextColor(csl);
				sort =0 ;
				sort3=4;
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_down);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv1.setCompoundDrawables(null, null, upimg, null);
				shopping_search_tv3.setCompoundDrawables(null, null, upimg, null);
			}
			// Starting from sort2 = 2, a tap sends type 4 and marks the tab green; the next tap
			// sends type 3 and turns it grey, and so on alternately.
			if(sort2==2){
				sort2=3;
				csl = (ColorStateList) resource.getColorStateList(R.color.app_green);  
				if (csl != null) {
					shopping_search_tv2.setTextColor(csl);
				}
				type="4";
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_up);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv2.setCompoundDrawables(null, null, upimg, null);
			}else{
				sort2=2;
				csl = (ColorStateList) resource.getColorStateList(R.color.shop_list_sx);  
				if (csl != null) {
					shopping_search_tv2.setTextColor(csl);
				}
				type="3";
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_down);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv2.setCompoundDrawables(null, null, upimg, null);
			}
			page = 0;
			requestData(value, type, "", "");
			break;
		case R.id.shopping_search_tv3:
			if(styleIndex==1){
				commodity_search_gridview.setVisibility(View.GONE);
				commodity_search_listview.setVisibility(View.VISIBLE);
			}else{
				commodity_search_gridview.setVisibility(View.VISIBLE);
				commodity_search_listview.setVisibility(View.GONE);
			}
			search_top.setVisibility(View.GONE);
			csl = (ColorStateList) resource.getColorStateList(R.color.shop_list_sx);  
			if (csl != null) {
				shopping_search_tv2.setTextColor(csl);
				shopping_search_tv1.setTextColor(csl);
				sort =0 ;
				sort2=2;
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_down);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv2.setCompoundDrawables(null, null, upimg, null);
				shopping_search_tv1.setCompoundDrawables(null, null, upimg, null);
			}
			// Same toggle for the price tab: sort3 at 4 sends type 6 and turns the tab green,
			// sort3 at 5 sends type 5 and turns it grey.
			if(sort3==4){
				sort3=5;
				csl = (ColorStateList) resource.getColorStateList(R.color.app_green);  
				if (csl != null) {
					shopping_search_tv3.setTextColor(csl);
				}
				type="6";
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_up);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv3.setCompoundDrawables(null, null, upimg, null);
			}else{
				sort3=4;
				csl = (ColorStateList) resource.getColorStateList(R.color.shop_list_sx);  
				if (csl != null) {
					shopping_search_tv3.setTextColor(csl);
				}
				type="5";
				Drawable upimg = getResources().getDrawable(R.drawable.arrow_down);
				upimg.setBounds(0, 0, upimg.getMinimumWidth(), upimg.getMinimumHeight());
				shopping_search_tv3.setCompoundDrawables(null, null, upimg, null);
			}
			page = 0;
			requestData(value, type, "", "");
			break;
		}
	}
	@Override
	public void startListener() {
		// The message is set again before each show. Outside touches do not dismiss the dialog,
		// while cancelling it still stops the post through the listener set in onCreate.
		if(!pdLoading.isShowing()){
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}
	@Override
	public void finishListener(Response object) {
		// Any reply ends the pending load-more, so failedListener no longer rolls page back.
		pageBeforeMore = -1;
		// With a null reply nothing else runs: the dialog and the pull indicator stay as they are.
		if(object != null){
			GetProductListResponse response = (GetProductListResponse)object;
			// decode 1 marks success. Any other value is reported as no matching products and
			// empties the views.
			if("1".equals(response.decode)){
				// page still holds the requested page here, so a request for page 0 or 1 replaces
				// the list, while a later page is appended.
				if(page<=1){
					list.clear();
				}
				if(response.data!=null){
					pageCount = response.pagecount;
					// From here on, page is the server's page number, which moreData increments
					// for the next request. Example: after a first reply with page 1, a pull-up
					// sends page 2, and a reply reporting page 2 has its rows appended.
					page = response.page;
					for(int i=0;i<response.data.size();i++){
						list.add(response.data.get(i));
					}
					// An appended page only notifies the existing adapter. A first page rebuilds
					// it so that the view chosen by styleIndex is bound.
					if(page>1){
						adapter.notifyDataSetChanged();
					}else{
						setAdapterList(styleIndex);
					}
				}else{
					// A success with no data shows the server's info text and binds the list as it
					// stands.
					CustomToast.showToast(context, response.info);
					setAdapterList(styleIndex);
				}
			}else{
				CustomToast.showToast(context, "无匹配商品");
				// The emptied list is bound to the visible view so the old results disappear.
				list.clear();
				setAdapterList(styleIndex);
				adapter.notifyDataSetChanged();
			}
			// Only the view that styleIndex shows has its refresh indicator stopped.
			if(styleIndex==0){
				commodity_search_gridview.onRefreshComplete();
			}else{
				commodity_search_listview.onRefreshComplete();
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}
	@Override
	public void failedListener(Throwable error) {
		// Undoes a failed load-more so the next pull-up asks for the same page again. Example: at
		// page 3, moreData sets pageBeforeMore to 3 and page to 4; on failure page returns to 3
		// and pageBeforeMore to -1.
		if(pageBeforeMore>=0){
			page = pageBeforeMore;
			pageBeforeMore = -1;
		}
		if(styleIndex==0){
			commodity_search_gridview.onRefreshComplete();
		}else{
			commodity_search_listview.onRefreshComplete();
		}
		// The error toast appears only when the dialog was still showing.
		if(pdLoading.isShowing()){
			pdLoading.dismiss();
			CustomToast.showToast(this.context, getString(R.string.error));
		}
	}
	@Override
	public Class<? extends Response> getReponseClass() {
		// finishListener casts every reply to this type, so the class returned here must match
		// that cast.
		return GetProductListResponse.class;
	}
	private void pullData(){//下拉刷新
		// The list is emptied and the adapter notified before the request, so the old rows vanish
		// at once. Before the first reply there is no adapter to notify.
		list.clear();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		page = 0;
		// Empty bounds: pulling down drops any price filter and clears beginPrice and endPrice for
		// later load-more requests.
		requestData(value, type, "", "");
	}
	private void moreData(){//加载更多
		// Keeps the current page so failedListener can restore it if this request fails.
		pageBeforeMore = page;
		page = page + 1;
		// Repeats the stored price bounds so the next page follows the same filter as the current
		// results.
		requestData(value, type, beginPrice, endPrice);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without returned data nothing changes.
		if(data != null){//搜索页返回
			if(requestCode == 1){
				// A returned search always restarts from page 0.
				page = 0;
				String str = data.getStringExtra("value");
				// A string with a hyphen is taken as a price range: 100-200 gives bounds 100 and
				// 200 with an empty keyword. value is left as it was, so later refresh and sort
				// requests use the earlier keyword.
				if(str.indexOf("-")!=-1){
					commodity_search_edit.setText(str);
					String strs[] = str.split("-");
					requestData("",type,strs[0],strs[1]);
				}else{
					commodity_search_edit.setText(str);
					// Plain text is searched as the product name, and kept in value for refresh,
					// paging and sorting.
					value = str;
					requestData(str,type,"","");
				}
			}
		}
	}
}
