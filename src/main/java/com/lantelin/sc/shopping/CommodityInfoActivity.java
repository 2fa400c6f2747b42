/*
 * Shows one product's detail page. On create it posts a detail request for the productId extra,
 * and every reply comes back through finishListener, which branches on the shared requestIndex
 * field; startListener and getReponseClass read the same field. A successful detail reply fills
 * the views and the image carousel, then posts a similar-products request. That reply posts a
 * cart-count request, and the cart reply posts a browsing-history record. The add and buy buttons
 * open a bottom popup for choosing a quantity; confirming it either adds the item to the cart or
 * fetches delivery addresses and opens order confirmation. Three text tabs switch the lower panel
 * between description, specification and service text, sliding a cursor under the chosen tab.
 */
package com.lantelin.sc.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.ImageShowerActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.AddProducttoCartRequest;
import com.lantelin.sc.net.request.DeliveryAddressListRequest;
import com.lantelin.sc.net.request.GetProducttoCartRequest;
import com.lantelin.sc.net.request.GetSimilarityRequest;
import com.lantelin.sc.net.request.ProducthistoryRequest;
import com.lantelin.sc.net.request.ViewShopDetailRequest;
import com.lantelin.sc.net.response.DeliveryAddressListResponse;
import com.lantelin.sc.net.response.GetProductListResponse;
import com.lantelin.sc.net.response.GetSimilarityResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.ViewShopDetailResponse;
import com.lantelin.sc.shopping.adapter.CommodityInfoPropertyAdapter;
import com.lantelin.sc.shopping.viewpage.lib.CycleViewPager;
import com.lantelin.sc.util.image.ViewFactoryHome;
import com.lantelin.sc.util.ActivityManagerApplication;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.Address;
import com.lantelin.sc.vo.Commodity;
import com.lantelin.sc.vo.ShopImage;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class CommodityInfoActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {
	/**
	 * Comma-separated picture list from the detail reply; set as the commodity's picture URL when
	 * the address reply builds an order.
	 */
	private String pic = "";//获取图片传递
	
	private String cateId;//传递类别
	
	private String cateName;//传递类别名字
	
	private String deliveryFlag;//是否包邮标识

	private String deliveryPrice;//邮费
	
	private String addressName="";
	
	private String addressPhone="";
	
	private String address="";
	
	private String pId;
	
	/**
	 * Width in pixels of the green tab cursor: 120 dp converted by StringUtil.dip2px.
	 */
	private int cursourwidth;
	
	/**
	 * Margin on each side of the cursor within one third of the screen: (screen width − 3 × cursor
	 * width) / 6.
	 */
	private int juliwidth;
	
	private int width;
	
	/**
	 * Distance between two cursor positions, 2 × margin + cursor width. With a 1080 px screen and
	 * a 300 px cursor the margin is (1080 − 900) / 6 = 30 and the spacing is 360, exactly one
	 * third of the screen.
	 */
	private int tabSpacing;
	
	private DisplayMetrics displaysMetrics;
	
	private Button commodity_info_addcar;
	
	private Button commodity_info_purchase;

	private LinearLayout commodity_info_imagetxt_lin2;

	private ImageView cursor1;
	
	private TextView commodity_info_imagetxt_tv1;

	private TextView commodity_info_imagetxt_tv2;
	
	private TextView commodity_info_imagetxt_tv3;

	private LinearLayout layout_info_bottom_lin;
	
	private Context context;
	
	/**
	 * Which button opened the quantity popup: 1 for add to cart, 2 for buy now. The popup's
	 * confirm button reads it to choose which request to post.
	 */
	private int popBtnIndex = 0;

	/**
	 * Running total shown in the popup, in whole units of salePrice. The plus button sets it to
	 * price × quantity; the minus button subtracts one unit price.
	 */
	private int content = 0;
	
	private String ensuureService;//服务保障
	
	private String delivery;
	
	private TextView pop_num_tv;
	
	private TextView pop_commodityinfo_unit_price;
	
	private TextView commodity_info_car_content;
	
	private RelativeLayout commodity_info_car;
	
	private ImageView pop_reduce_img;

	private ImageView pop_add_img;
	
	/**
	 * Tab the cursor currently sits under, 0 to 2. setSelect1 compares against it so tapping the
	 * same tab again plays no animation.
	 */
	private int currIndex;
	
	private String productName;
	
	private String type = "";
	
	private String saleNumber;//售出数量
	
	/**
	 * After the detail reply this holds the price truncated to a whole number, so the popup's
	 * Integer.parseInt calls on it succeed.
	 */
	private String salePrice;//销售金额
	
	private String remainNumber;//库存数量
	
	private String productSpec;
	
	/**
	 * Set from the intent's picUrl extra when the detail reply arrives; the popup shows its first
	 * comma-separated entry.
	 */
	private String picUrl;//图片
	
	private AsyncHttp mAsyncHttp;
	
	private String productId;
	
	private String description;
	
	private String productBrand;
	
	private String productFlag;
	
	private CustomProgressDialog pdLoading;
	
	private String propertyId;
	
	private String propertyValue;
	
	private ListView lv_property;
	
	private CommodityInfoPropertyAdapter propertyAdapter;
	
	private ArrayList<Commodity> orderlist = new ArrayList<Commodity>();
	
	private List<String> imgList = new ArrayList<String>();
	
	private CycleViewPager cycleViewPager;
	
	private String[] imageUrls;
	
	private  List<ShopImage> infos = new ArrayList<ShopImage>();
	
	private List<ImageView> views = new ArrayList<ImageView>();
	
	/**
	 * Tag for the request in flight: 0 detail, 1 add to cart, 2 addresses, 3 cart contents, 4
	 * similar products, 5 history. Each request method sets it just before posting, and
	 * startListener, getReponseClass and finishListener all branch on it. A reply is therefore
	 * parsed and handled as whichever request was posted last.
	 */
	private int requestIndex = 0;
	
	private List<Address> addressList = new ArrayList<Address>();
	
	private Commodity commodity;
	
	private String specPicurl;
	
	/**
	 * Property list from the detail reply; the popup passes it to CommodityInfoPropertyAdapter.
	 */
	private ArrayList<Commodity> property = new ArrayList<Commodity>();
	
	private TextView pop_commodityinfo_price;
	
	private TextView commodity_info_name_tv;

	private TextView commodity_info_description_tv;

	private TextView commodity_info_price_tv;

	private TextView commodity_info_postprice_tv;

	private ImageView commodity_info_property_img;
	
	private TextView pop_commodityinfo_name;
	
	private ImageView pop_sadd_img;
	
	private TextView pop_commodityinfo_num;
	
	private Button pop_shopping_add_btn;
	
	private TextView commodity_info_class1_tv;
	
	private TextView commodity_info_class2_tv;
	
	private TextView commodity_info_class3_tv;
	
	private ImageView commodity_info_class1_img;

	private ImageView commodity_info_class2_img;
	
	private ImageView commodity_info_class3_img;
	
	/**
	 * Purchase limit parsed from the detail reply's code field; the popup's plus button refuses to
	 * go past it.
	 */
	private int code=0;
	
	private ViewGroup viewGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_info);
		initTitle(context, "商品详情");
		imgTitleBack.setVisibility(View.VISIBLE);
		ActivityManagerApplication.addDestoryActivity(this, "CommodityInfoActivity");
		context = this;
		// AsyncHttp gets this activity as its listener, so the start, finish and failure callbacks
		// and the response-class query all come back here.
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog calls cancelPost, which aborts the pending post, so a slow
		// detail or add-to-cart request can be abandoned.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		// initView must run before requestDataInfo because it reads the productId extra that the
		// detail request sends.
		initView();
		requestDataInfo();
	}

	private void initView() {
		// A type extra of "1" hides the bottom layout; type is also passed on when a similar
		// product is opened.
		productId = getIntent().getStringExtra("productId");
		type = getIntent().getStringExtra("type");

		commodity_info_name_tv = (TextView) findViewById(R.id.commodity_info_name_tv);
		
		commodity_info_price_tv = (TextView) findViewById(R.id.commodity_info_price_tv);
			
		commodity_info_description_tv = (TextView) findViewById(R.id.commodity_info_description_tv);

		commodity_info_postprice_tv = (TextView) findViewById(R.id.commodity_info_postprice_tv);
		commodity_info_property_img = (ImageView) findViewById(R.id.commodity_info_property_img);
		viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
		
		commodity_info_car = (RelativeLayout) findViewById(R.id.commodity_info_car);
		commodity_info_car.setOnClickListener(this);
		commodity_info_car_content = (TextView) findViewById(R.id.commodity_info_car_content);
		
		commodity_info_addcar = (Button) findViewById(R.id.commodity_info_addcar);
		commodity_info_addcar.setOnClickListener(this);
		
		commodity_info_purchase = (Button) findViewById(R.id.commodity_info_purchase);
		commodity_info_purchase.setOnClickListener(this);
		
		// Divides the screen width into three equal tab slots, each holding a cursor centred
		// between two margins.
		displaysMetrics = StringUtil.getDisplayMetrics(this);
		width = displaysMetrics.widthPixels;  
		cursourwidth= StringUtil.dip2px(CommodityInfoActivity.this, 120);
		juliwidth = (width-3*cursourwidth)/6;
		tabSpacing = 2*juliwidth+cursourwidth;
		
		commodity_info_imagetxt_tv1 = (TextView) findViewById(R.id.commodity_info_imagetxt_tv1);
		commodity_info_imagetxt_tv1.setOnClickListener(this);
		commodity_info_imagetxt_tv2 = (TextView) findViewById(R.id.commodity_info_imagetxt_tv2);
		commodity_info_imagetxt_tv2.setOnClickListener(this);
		commodity_info_imagetxt_tv3 = (TextView) findViewById(R.id.commodity_info_imagetxt_tv3);
		commodity_info_imagetxt_tv3.setOnClickListener(this);
		
		
		commodity_info_class1_img = (ImageView) findViewById(R.id.commodity_info_class1_img);
		commodity_info_class2_img = (ImageView) findViewById(R.id.commodity_info_class2_img);
		commodity_info_class3_img = (ImageView) findViewById(R.id.commodity_info_class3_img);
		
		commodity_info_class1_tv = (TextView) findViewById(R.id.commodity_info_class1_tv);
		commodity_info_class2_tv = (TextView) findViewById(R.id.commodity_info_class2_tv);
		commodity_info_class3_tv = (TextView) findViewById(R.id.commodity_info_class3_tv);
		
		commodity_info_imagetxt_lin2 = (LinearLayout) findViewById(R.id.commodity_info_imagetxt_lin2);
		// The cursor is built in code so its width and left margin match the computed tab
		// geometry; it starts under the first tab, offset by one margin.
		cursor1=new ImageView(CommodityInfoActivity.this);
		cursor1.setBackgroundColor(Color.parseColor("#46E275"));
		LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(cursourwidth, StringUtil.dip2px(CommodityInfoActivity.this, 4));
		lp1.setMargins(juliwidth, 0, 0, 0);
		cursor1.setLayoutParams(lp1);
		commodity_info_imagetxt_lin2.addView(cursor1);
		
		layout_info_bottom_lin = (LinearLayout) findViewById(R.id.layout_info_bottom_lin);
		if("1".equals(type)){
			layout_info_bottom_lin.setVisibility(View.GONE);
		}
	}
	/** 初始化ViewPager*/
	private void initialize() {
		// Requires imageUrls to hold at least one entry. The detail handler calls this only after
		// splitting a non-empty picture string, and String.split always yields at least one
		// element for such a string.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		for (int i = 0; i < imageUrls.length; i++) {
			ShopImage info = new ShopImage();
			info.setImgUrl(imageUrls[i]);
			infos.add(info);
		}
		// Pads the pages with a copy of the last image in front and the first image at the end, so
		// views has infos.size() + 2 entries. For images A, B, C the list is C, A, B, C, A.
		views.add(ViewFactoryHome.getImageView(this, infos.get(infos.size() - 1).getImgUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactoryHome.getImageView(this, infos.get(i).getImgUrl()));
		}
		views.add(ViewFactoryHome.getImageView(this, infos.get(0).getImgUrl()));

		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		cycleViewPager.setWheel(true);
		cycleViewPager.setTime(2000);
		cycleViewPager.setIndicatorCenter();
	}
	
	/**
	 * Sets up the global ImageLoader singleton: stub, empty and error placeholders, memory and
	 * disk caching, MD5-named cache files and last-in-first-out loading.
	 */
	private void configImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(configuration);
	}
	
	/**
	 * Opens the full-screen viewer for the tapped image, but only while cycling is on. The
	 * position is reduced by one to undo the extra leading page added in initialize.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ShopImage info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				startActivity(new Intent(CommodityInfoActivity.this, ImageShowerActivity.class).putExtra("img", infos.get(position-1).imgUrl));
			}
		}
	};

	/**
	 * 获取商品详情
	 */
	private void requestDataInfo() {
		// Index 0 also makes startListener show the loading dialog. This request starts the chain
		// 0 → 4 → 3 → 5, which finishListener drives.
		requestIndex = 0;
		ViewShopDetailRequest request = new ViewShopDetailRequest(this);
		request.productid = productId;
		mAsyncHttp.postData(request);
	}
	
	/**
	 * 添加购物车
	 */
	private void requestData() {	
		// Cancels any post still in flight, such as a chained cart or history request, before the
		// shared requestIndex is reused.
		mAsyncHttp.cancelPost();
		requestIndex = 1;
		AddProducttoCartRequest request = new AddProducttoCartRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		request.productid = productId;
		// The quantity is read from the popup's counter, so this must run while that popup's views
		// exist; salePrice is the truncated whole number from the detail reply.
		request.number = pop_num_tv.getText().toString();
		request.unitprice = salePrice;
		// The property id and value come from PreManager storage, not from fields; both are
		// cleared after a successful add and in onDestroy.
		request.propertyid = PreManager.instance(context).getProperId();
		request.propertyvalue = PreManager.instance(context).getProperValue();
		mAsyncHttp.postData(request);  
	}
	
	/**
	 * 获取收货地址
	 */
	private void requestData2() {	
		mAsyncHttp.cancelPost();
		// The order-confirmation screen is opened by the address reply, not here. No loading
		// dialog appears, because startListener only handles indices 0 and 1.
		requestIndex= 2;
		DeliveryAddressListRequest request = new DeliveryAddressListRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);  
	}
	
	/**
	 * 获取购物车内容
	 */
	private void requestDataShopCarContent() {
		// Does not cancel the current post. It is called from finishListener after the
		// similar-products and add-to-cart replies, and from onRestart.
		requestIndex= 3;
		GetProducttoCartRequest request = new GetProducttoCartRequest(this);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}
	
	/**
	 * 获取类似商品列表
	 */
	private void requestDataShopClass(String productId) {
		// Receives the productId from the detail reply rather than the intent extra.
		requestIndex= 4;
		GetSimilarityRequest request = new GetSimilarityRequest(this);
		request.productid=productId;
		mAsyncHttp.postData(request);
	}
	
	/**
	 * 添加浏览记录
	 */
	private void requestDataShopHis() {
		// Last link of the chain; finishListener ignores its reply apart from dismissing the
		// dialog.
		requestIndex= 5;
		ProducthistoryRequest request = new ProducthistoryRequest(this);
		request.productid = productId;
		request.userid = PreManager.instance(context).getUserId();
		request.productname = productName;
		request.type="1";
		mAsyncHttp.postData(request);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the cart badge when the user returns to this screen, for example from the cart
		// page; that reply also posts a new history record.
		requestDataShopCarContent();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commodity_info_addcar: 
			// A club value of "0" blocks the add, cart and buy actions with a toast. Any other
			// value, including null, lets them through.
			if("0".equals(PreManager.instance(context).getClub())){
				CustomToast.showToast(context, "请先认证会员");
			}else{
				popBtnIndex = 1;
				showPopupWindowAdd(v);
			}
			break; 
		case R.id.commodity_info_car:
			if("0".equals(PreManager.instance(context).getClub())){
				CustomToast.showToast(context, "请先认证会员");
			}else{
                startActivity(new Intent(this,ShoppingCarActivity.class));
			}
			break; 
		case R.id.commodity_info_purchase: 
			if("0".equals(PreManager.instance(context).getClub())){
				CustomToast.showToast(context, "请先认证会员");
			}else{
				// Clearing here leaves the order list holding only the single item that the
				// address reply appends for this purchase.
				orderlist.clear();
			    popBtnIndex = 2;
				showPopupWindowAdd(v);
			}
			break;
		case R.id.commodity_info_imagetxt_tv1:
			// Each tab moves the cursor and then swaps the text in the shared description view.
			// The spec image shows only on the second tab, and the image strip in viewGroup only
			// on the first.
			setSelect1(0);
			commodity_info_property_img.setVisibility(View.GONE);
			commodity_info_description_tv.setText("");
			commodity_info_description_tv.setText(description);
			viewGroup.setVisibility(View.VISIBLE);
			break;
		case R.id.commodity_info_imagetxt_tv2:
			setSelect1(1);
			commodity_info_property_img.setVisibility(View.VISIBLE);
			commodity_info_description_tv.setText("");
			commodity_info_description_tv.setText(productSpec);
			viewGroup.setVisibility(View.GONE);
			break;
		case R.id.commodity_info_imagetxt_tv3:
			setSelect1(2);
			commodity_info_property_img.setVisibility(View.GONE);
			commodity_info_description_tv.setText("");
			commodity_info_description_tv.setText(ensuureService);
			viewGroup.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights the chosen tab in green and greys the other two, then slides the cursor unless it
	 * is already there. X values are offsets from the cursor's laid-out spot under the first tab:
	 * tab 0 animates from tabSpacing to 0, tab 1 from 0 to tabSpacing, and tab 2 from 0 to 2 ×
	 * tabSpacing.
	 */
	public void setSelect1(int index){
		if(index == 0){
			commodity_info_imagetxt_tv1.setTextColor(Color.parseColor("#46E275"));
			commodity_info_imagetxt_tv2.setTextColor(Color.parseColor("#555555"));
			commodity_info_imagetxt_tv3.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 0) {
				TranslateAnimation animation = new TranslateAnimation(tabSpacing,0 , 0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		}else if(index == 1){
			commodity_info_imagetxt_tv2.setTextColor(Color.parseColor("#46E275"));
			commodity_info_imagetxt_tv1.setTextColor(Color.parseColor("#555555"));
			commodity_info_imagetxt_tv3.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 1) {
				TranslateAnimation animation = new TranslateAnimation(0,tabSpacing , 0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		}else if(index == 2){
			commodity_info_imagetxt_tv3.setTextColor(Color.parseColor("#46E275"));
			commodity_info_imagetxt_tv1.setTextColor(Color.parseColor("#555555"));
			commodity_info_imagetxt_tv2.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 2) {
				TranslateAnimation animation = new TranslateAnimation(0,tabSpacing*2, 0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		}
		currIndex = index;
	}
	
	@SuppressLint("NewApi")
	private void showPopupWindowAdd(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_shopping_add, null);
		// Each call inflates a new popup and reassigns the pop_ view fields, so those fields
		// always point at the latest popup.
		final PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true); // 加上这个popupwindow中的ListView才可以接收点击事件
        // 设置允许在外点击消失
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Dims the activity window to 0.7 alpha while the popup is open; the dismiss listener
		// restores it to 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
			}
		});
		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 这里是位置显示方式,在屏幕的底部
		popupWindow.showAtLocation((View) findViewById(R.id.activity_info_rela), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
		lv_property = (ListView)contentView.findViewById(R.id.lv_property);
		// property holds its initial empty list until the detail reply replaces it with
		// propertyArr, which can be null; that case is why the check is here.
		if(property!=null){
			propertyAdapter = new CommodityInfoPropertyAdapter(context,property,this);
			lv_property.setAdapter(propertyAdapter);
		}
		
		pop_reduce_img = (ImageView) contentView.findViewById(R.id.pop_reduce_img);
		
		pop_add_img = (ImageView) contentView.findViewById(R.id.pop_add_img);
		
		pop_num_tv = (TextView) contentView.findViewById(R.id.pop_num_tv);
		
		pop_commodityinfo_unit_price = (TextView) contentView.findViewById(R.id.pop_commodityinfo_unit_price);
		
		pop_commodityinfo_name = (TextView) contentView.findViewById(R.id.pop_commodityinfo_name);
		pop_commodityinfo_name.setText(productName);
		
		pop_commodityinfo_price = (TextView) contentView.findViewById(R.id.pop_commodityinfo_price);
		// The total text starts as a single unit price.
		pop_commodityinfo_price.setText("总价："+salePrice+" 2SC币");
		
		pop_commodityinfo_num = (TextView) contentView.findViewById(R.id.pop_commodityinfo_num);
		pop_commodityinfo_num.setText("已售"+saleNumber+"  剩余库存"+remainNumber);
		
		pop_sadd_img = (ImageView) contentView.findViewById(R.id.pop_sadd_img);
		
		// The thumbnail is the first comma-separated entry of the picUrl intent extra; a null or
		// empty value shows nothing.
		if(!"".equals(picUrl) && picUrl!=null){
			String[] picUrls = picUrl.split(",");
			if(picUrls.length>0){
				BitmapUtil.display(this, pop_sadd_img, picUrls[0]);
			}
		}
		
		pop_reduce_img.setOnClickListener(new View.OnClickListener() {
                
			@Override
			public void onClick(View v) {
				// The quantity is parsed back from the counter text, so the counter is the only
				// record of the count. It cannot drop below 1. Otherwise content falls by one unit
				// price: at price 30, quantity 3 and total 90, one tap gives quantity 2 and total
				// 60.
				int number = Integer.parseInt(pop_num_tv.getText().toString());
				if (number == 1) {
					Toast.makeText(context, "不能再减少啦", Toast.LENGTH_SHORT).show();
				} else {
					number = number - 1;
					pop_num_tv.setText(number + "");
					int money = Integer.parseInt(salePrice);
					content = content - money;
					pop_commodityinfo_price.setText("总价："+content+" 2SC币");
				}
			}
		});
		pop_add_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks the purchase limit first, then stock. With code 5, stock 3 and quantity
				// 3, num becomes 4, exceeds stock, and the tap is ignored with no message. At
				// quantity 5 with code 5, the limit toast shows instead.
				int storage = Integer.parseInt(remainNumber);
				int num = Integer.parseInt(pop_num_tv.getText().toString());
				if(num==code){
					Toast.makeText(context, "最多购买"+code+"件商品", Toast.LENGTH_SHORT).show();
				}else{
					num += 1;
					if (num > storage) {
						return;
					}
					pop_num_tv.setText(num + "");
					int money = Integer.parseInt(salePrice);
					// Recomputes the total from scratch as unit price × new quantity, e.g. 30 × 4
					// = 120.
					content = money * num;
					pop_commodityinfo_price.setText("总价："+content+" 2SC币");
				}
			}
		});
		
		pop_commodityinfo_unit_price.setText("2SC币 "+salePrice);
		
		pop_shopping_add_btn = (Button) contentView.findViewById(R.id.pop_shopping_add_btn);
		pop_shopping_add_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// popBtnIndex 1 posts the add-to-cart request; 2 posts the address request, whose
				// reply opens order confirmation. Either request reads pop_num_tv before the popup
				// is dismissed.
				if (popBtnIndex == 1) {
					requestData();
					popupWindow.dismiss();
				} else if (popBtnIndex == 2) {
					requestData2();
					popupWindow.dismiss();
				}
			}
		});

		ImageView pop_shopping_add_close = (ImageView) contentView.findViewById(R.id.pop_shopping_add_close);
		pop_shopping_add_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
             
        popupWindow.setTouchable(true);  
  
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {  
            public boolean onTouch(View v, MotionEvent event) {  
                Log.i("mengdd", "onTouch : ");  
       
                return false;  
                // 这里如果返回true的话，touch事件将被拦截  
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss  
            }  
        });   

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog));  
        popupWindow.showAsDropDown(view);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void finishListener(Response response) {
		// A null reply skips all handling, including dismissing the loading dialog.
		if(response!=null){
			// Each cast matches the class getReponseClass returned for the same requestIndex, so
			// the two methods must be kept in step.
			if(requestIndex== 0){
				ViewShopDetailResponse detailResponse = (ViewShopDetailResponse) response;
				if("1".equals(detailResponse.decode)){
					
					pic = detailResponse.data.productPic;
					
					commodity = new Commodity();
					// The detail data object itself becomes the commodity that is later put into
					// the order list.
					commodity = detailResponse.data;
					
					// The carousel and image strip are built only when productPic is non-empty;
					// each comma-separated entry becomes one carousel page and one image view in
					// viewGroup.
					if(!"".equals(detailResponse.data.productPic) && detailResponse.data.productPic!=null){
						String[] imgs = detailResponse.data.productPic.split(",");
						
						imageUrls = new String[imgs.length];
						for (int i = 0; i < imgs.length; i++) {
							imgList.add(imgs[i]);
							imageUrls[i] = imgs[i];
						}
						
						// The image loader is configured before initialize builds the carousel
						// pages.
						configImageLoader();  //显示图片 
						initialize(); 
						
						ImageView[] arr = new ImageView[imgList.size()];
						for (int i = 0; i < arr.length; i++) {
							ImageView image = new ImageView(this);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
							image.setLayoutParams(params);
							arr[i] = image;
							BitmapUtil.display(this, image, imgList.get(i));
							viewGroup.addView(image);
						}
					}
					
					specPicurl = detailResponse.data.specPicurl;
					BitmapUtil.display(this, commodity_info_property_img, specPicurl);
					
					commodity_info_name_tv.setText(detailResponse.data.productName);
					// The price is parsed as a double and truncated toward zero, so "19.9" becomes
					// 19. The truncated value is also stored in salePrice, so the popup's
					// Integer.parseInt calls receive a whole number.
					int price = (int) Double.parseDouble(detailResponse.data.salePrice);
					commodity_info_price_tv.setText(price+"");
					commodity_info_description_tv.setText(detailResponse.data.description);
					// Only "0" shows "不包邮"; any other value, including null, shows "包邮".
					if("0".equals(detailResponse.data.deliveryFlag)){
						commodity_info_postprice_tv.setText("不包邮");
					}else{
						commodity_info_postprice_tv.setText("包邮");
					}
					
					cateId = detailResponse.data.cateId;
					
					cateName = detailResponse.data.cateName;
					
					deliveryFlag = detailResponse.data.deliveryFlag;
					
					deliveryPrice = detailResponse.data.deliveryPrice;
					
					productName = detailResponse.data.productName;
					
					salePrice = price+"";
					
					saleNumber = detailResponse.data.saleNumber;
					
					remainNumber = detailResponse.data.remainNumber;
					
					// Unlike the other fields, picUrl comes from the intent extra, not from the
					// reply.
					picUrl = getIntent().getStringExtra("picUrl");
					
					productFlag = detailResponse.data.productFlag;
					
					delivery = detailResponse.data.delivery;
					
					description = detailResponse.data.description;
					
					ensuureService = detailResponse.data.ensuureService;
					
					productSpec = detailResponse.data.productSpec;
					
					property = detailResponse.data.propertyArr;
					
					// code must be an integer string; it caps the quantity the popup allows.
					code = Integer.parseInt(detailResponse.data.code);
					
					// Next link in the chain: the similar-products request (index 4).
					requestDataShopClass(detailResponse.data.productId);
				}else{
					CustomToast.showToast(context, detailResponse.info);
				}
			}else if(requestIndex==2){
				DeliveryAddressListResponse  addressResponse = (DeliveryAddressListResponse) response;
				if("1".equals(addressResponse.decode)){
					addressList.clear();
					for(int i=0;i<addressResponse.data.size();i++){
						addressList.add(addressResponse.data.get(i));
					}
					// Picks the last address flagged default "1"; if none is flagged, it takes the
					// last address in the list. An empty list leaves the previous contact, phone,
					// address and province values in place, which start as empty strings.
					boolean flag = false;
					for(int j=0;j<addressList.size();j++){
						if("1".equals(addressList.get(j).defaultFlag)){
							addressName = addressList.get(j).contact;
							addressPhone = addressList.get(j).contactTel;
							address=addressList.get(j).provinceName+" "+addressList.get(j).cityName+" "+addressList.get(j).address;
							pId = addressList.get(j).provinceId;
							flag = true;
						}
					}
					if (!flag) {
						for(int k=0;k<addressList.size();k++){
							addressName = addressList.get(k).contact;
							addressPhone = addressList.get(k).contactTel;
							address=addressList.get(k).provinceName+" "+addressList.get(k).cityName+" "+addressList.get(k).address;
							pId = addressList.get(k).provinceId;
						}
					}
					
					// The commodity gets the picture list, the popup's quantity and its own
					// salePrice string as unit price; that string is the untruncated one from the
					// reply, not the salePrice field. It is then appended to orderlist and sent
					// with the chosen address to OrderConfirmActivity.
					commodity.setPictureUrl(pic);
					
					commodity.setNumber(pop_num_tv.getText().toString());
					commodity.setUnitPrice(commodity.salePrice);
					orderlist.add(commodity);
					
					Intent intent = new Intent(CommodityInfoActivity.this,OrderConfirmActivity.class);
					intent.putExtra("order", orderlist);
					intent.putExtra("addressName", addressName);
					intent.putExtra("addressPhone", addressPhone);
					intent.putExtra("address", address);
					intent.putExtra("pId", pId);
					startActivity(intent);
				}else{
					// Any decode other than "1" is treated as having no address and opens the
					// new-address screen.
					Toast.makeText(this, "请先添加收货地址", Toast.LENGTH_LONG).show();
					startActivity(new Intent(this,NewAddressActivity.class));
				}
			}else if (requestIndex == 3) {
				// The badge shows how many entries the cart list holds and hides at zero; a failed
				// decode shows "0". In every case the history request follows.
				GetProductListResponse cartResponse = (GetProductListResponse) response;
				if("1".equals(cartResponse.decode)){
					if(cartResponse.data != null){
						if(cartResponse.data.size()==0){
							commodity_info_car_content.setVisibility(View.GONE);
						}else{
							commodity_info_car_content.setVisibility(View.VISIBLE);
							commodity_info_car_content.setText(cartResponse.data.size()+"");
						}
					}
                }else{
                	commodity_info_car_content.setText("0");
                }
				
				requestDataShopHis();
			}else if(requestIndex==4){
				// Fills up to three similar-product slots in order. Each slot shows the first
				// picture in its comma list and its price, and a tap opens another
				// CommodityInfoActivity for that product with this page's type. Slots beyond the
				// data size keep their layout defaults.
				final GetSimilarityResponse similarity = (GetSimilarityResponse) response;
				if("1".equals(similarity.decode) && similarity.data!=null ){
					if(similarity.data.size()>0){
						if(similarity.data.get(0).picture!=null){
							String[] pics = similarity.data.get(0).picture.split(",");
							if(pics.length>0){
								BitmapUtil.display(context, commodity_info_class1_img, pics[0]);
							}
						}
						commodity_info_class1_tv.setText("2SC币:"+similarity.data.get(0).salePrice);
						commodity_info_class1_img.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(CommodityInfoActivity.this,CommodityInfoActivity.class);
								intent.putExtra("productId", similarity.data.get(0).productId);
								intent.putExtra("type", type);
								startActivity(intent);
							}
						});
					}
					if(similarity.data.size()>1){
						if(similarity.data.get(1).picture!=null){
							String[] pics = similarity.data.get(1).picture.split(",");
							if(pics.length>0){
								BitmapUtil.display(context, commodity_info_class2_img, pics[0]);
							}
						}
						commodity_info_class2_tv.setText("2SC币:"+similarity.data.get(1).salePrice);
						commodity_info_class2_img.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(CommodityInfoActivity.this,CommodityInfoActivity.class);
								intent.putExtra("productId", similarity.data.get(1).productId);
								intent.putExtra("type", type);
								startActivity(intent);
							}
						});
					}
					if(similarity.data.size()>2){
						if(similarity.data.get(2).picture!=null){
							String[] pics = similarity.data.get(2).picture.split(",");
							if(pics.length>0){
								BitmapUtil.display(context, commodity_info_class3_img, pics[0]);
							}
						}
						commodity_info_class3_tv.setText("2SC币:"+similarity.data.get(2).salePrice);
						commodity_info_class3_img.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(CommodityInfoActivity.this,CommodityInfoActivity.class);
								intent.putExtra("productId", similarity.data.get(2).productId);
								intent.putExtra("type", type);
								startActivity(intent);
							}
						});
					}
				}
				// Runs whatever the similarity result was, so a cart-count request always follows
				// index 4.
				requestDataShopCarContent();
			}else if (requestIndex == 5) {
				
			}else{
				// The remaining index is 1, add to cart. On success it clears the stored property
				// choice, so the next add starts without one, and refreshes the cart badge.
				if ("1".equals(response.decode)) {
					Toast.makeText(CommodityInfoActivity.this, "添加成功", Toast.LENGTH_LONG).show();
					PreManager.instance(CommodityInfoActivity.this).saveProperId("");
					PreManager.instance(CommodityInfoActivity.this).saveProperValue("");
					requestDataShopCarContent();
				}else{
					CustomToast.showToast(context, response.info);
				}
			}

			// The dialog is dismissed after any handled reply, including replies whose request
			// never showed it.
			if(pdLoading.isShowing()){
				pdLoading.dismiss();
			}
		}
		
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only if the dialog was showing, so failures of requests that
		// never showed it produce no message.
		if(pdLoading.isShowing()){
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public void startListener() {
		// Only the detail and add-to-cart requests show the blocking dialog. Outside touches do
		// not close it, but cancelling it aborts the post.
		if(requestIndex==0 || requestIndex==1){
			if(!pdLoading.isShowing()){
				pdLoading.setMessage(getString(R.string.msg));
				pdLoading.setCanceledOnTouchOutside(false);
				pdLoading.show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the property choice stored in PreManager so it does not carry over to another
		// product page.
		PreManager.instance(context).saveProperId("");
		PreManager.instance(context).saveProperValue("");
	}
	
	@Override
	public Class<? extends Response> getReponseClass() {
		// Tells AsyncHttp which class to parse the next reply into. Indices 1 and 5 fall through
		// to the base Response, from which only decode and info are read.
		if(requestIndex==0){
			return ViewShopDetailResponse.class;
		}else if(requestIndex==2){
			return DeliveryAddressListResponse.class;
		}else if(requestIndex==3){
			return GetProductListResponse.class;
		}else if(requestIndex==4){
			return GetSimilarityResponse.class;
		}
		return Response.class;
	}
	
}
