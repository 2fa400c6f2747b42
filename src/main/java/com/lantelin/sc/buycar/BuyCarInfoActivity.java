/*
 * Shows the detail page for one car. onCreate builds the views and posts a signed detail request.
 * When the reply arrives, finishListener fills the header and photo carousel, then posts a delayed
 * Handler message that fills the sale fields and requests a prompt text. Four tabs switch between
 * panels and move a green cursor; the photo and configuration tabs fill themselves from the loaded
 * data. Buttons post comment, error-report, favorite and appointment requests, all through one
 * AsyncHttp, and the shared requestIndex field tells getReponseClass and finishListener which kind
 * of reply is arriving.
 */
package com.lantelin.sc.buycar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.buycar.adapter.BuyCarAppTimeAdapter;
import com.lantelin.sc.buycar.adapter.BuyCarSameBrandAdapter;
import com.lantelin.sc.buycar.adapter.BuyCarSamePriceAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.AddToFavoriteRequest;
import com.lantelin.sc.net.request.BuyCarAppointmentRequest;
import com.lantelin.sc.net.request.BuyCarCommentRequest;
import com.lantelin.sc.net.request.BuyCarInfoRequest;
import com.lantelin.sc.net.request.BuyCarListRequest;
import com.lantelin.sc.net.request.BuyCarRequest;
import com.lantelin.sc.net.request.ParainterfcaeRequest;
import com.lantelin.sc.net.request.SubmitErrorRequest;
import com.lantelin.sc.net.response.BuyCarAppointmentResponse;
import com.lantelin.sc.net.response.BuyCarInfoResponse;
import com.lantelin.sc.net.response.BuyCarResponse;
import com.lantelin.sc.net.response.ParainterfcaeResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.viewpage.lib.CycleViewPager;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.util.image.ViewFactoryCar;
import com.lantelin.sc.vo.BuyCar;
import com.lantelin.sc.vo.BuyCarAppointment;
import com.lantelin.sc.vo.BuyCarInfo;
import com.lantelin.sc.vo.ShopImage;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * The activity is its own AsyncHttp listener and click listener, so every network callback and
 * every registered click arrives in the methods of this class.
 */
@SuppressLint("SimpleDateFormat")
public class BuyCarInfoActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener, View.OnClickListener {
	/**
	 * Car passed in the "list" extra. It is only used by the compare button, and that button is
	 * hidden when this value is null.
	 */
	BuyCar buyCar;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	private Context context;
	/**
	 * Read from the "carsID" intent extra in initView. Every request that names a car sends this
	 * value.
	 */
	private String carsID = ""; // 车ID
	private CycleViewPager cycleViewPager;
	/**
	 * One ShopImage per carousel URL, in server order. The click handler rebuilds the preview list
	 * from it.
	 */
	private List<ShopImage> infos = new ArrayList<ShopImage>();
	/**
	 * Carousel pages, padded with a copy of the last image in front and a copy of the first image
	 * at the end.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private String[] imageUrls;
	/**
	 * Kind of the request in flight: 1 detail, 2 comment, 3 appointment dates, 4 booking, 5 error
	 * report, 7 same-series list, 8 favorite, 100 prompt text. Only one request should be
	 * outstanding, because each new request overwrites this value before its reply is parsed.
	 */
	private int requestIndex = 0;
	private LinearLayout layout_buycar_info_essential;
	private LinearLayout layout_buycar_info_carimg;
	private LinearLayout layout_buycar_info_procedure;
	private LinearLayout layout_buycar_info_configuration;
	private TextView buycar_info_tv1, buycar_info_tv2, buycar_info_tv3, buycar_info_tv4;
	private TextView layout_buycar_info_name, layout_buycar_info_price;
	private LinearLayout buycar_info_lin2;
	private ImageView cursor1;
	private DisplayMetrics displaysMetrics;
	/**
	 * Screen width in pixels, used with the next three fields to place the tab cursor.
	 */
	private int width;
	/**
	 * Gap in pixels placed before the cursor, computed in initView from the screen width and the
	 * cursor width.
	 */
	private int juliwidth;
	private int cursourwidth;
	/**
	 * Horizontal distance in pixels between the cursor positions of neighbouring tabs.
	 */
	private int cursorOffset;
	/**
	 * Dates returned by the appointment request. The list is refilled on each reply and shared
	 * with the popup's adapter.
	 */
	private List<BuyCarAppointment> bcAppintmentList = new ArrayList<BuyCarAppointment>();
	private BuyCarAppTimeAdapter adapter;
	private TextView buycar_params0, buycar_params1, buycar_params2, buycar_params3, buycar_params4, buycar_params5,
			buycar_params6, buycar_params7, buycar_params8, buycar_params9, buycar_params10, buycar_params11,
			buycar_params12, buycar_params13, buycar_params14, buycar_params15, buycar_params16, buycar_params17,
			buycar_params18, buycar_params19, buycar_params20, buycar_params21, buycar_params22, buycar_params23,
			buycar_params24, buycar_params25, buycar_params26, buycar_params27, buycar_params28, buycar_params29,
			buycar_params30, buycar_params31, buycar_params32, buycar_params33, buycar_params34;
	private EditText buycar_comment_edit;
	private EditText buycar_error_edit;
	private Button buycar_comment_btn, buycar_subscribe_btn, buycar_error_btn, buycar_phone_btn;
	private TextView item_buycar_contrast, item_buycar_favorite;
	private ViewGroup viewGroup;
	/**
	 * Index of the tab that is currently selected. setSelect1 compares against it to skip the
	 * animation when the same tab is tapped again.
	 */
	private int currIndex;// 当前页卡编号
	private ImageView iv1, iv2, iv3, iv4;
	/**
	 * Subscribe button kept from the click, so the date popup can be anchored to it once the
	 * asynchronous reply arrives.
	 */
	private View view;
	private RelativeLayout priceStatusID_cacl;// 在售状态
	private RelativeLayout presell_price_Flag;// 预售状态
	private LinearLayout presell_price_cacl_lin;
	private TextView presell_price_cacl;// 预售价
	private TextView instalment_cacl;// 分期付款
	private TextView useType_cacl;// 使用类型
	private TextView country_cacl;// 所在地
	private TextView vehicle_color_cacl;// 车身颜色
	private TextView c_umweltsatzID_cacl;// 环保标准
	private TextView buy_time_cacl;// 购买的月份
	
	private TextView tv_prompt;

	private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

	private BuyCarSameBrandAdapter buyCarSameBrandAdapter;
	private BuyCarSamePriceAdapter buyCarSamePriceAdapter;
	private ListView buycar_info_same_brand;
	private ListView buycar_info_same_price;
	private List<BuyCar> priceList = new ArrayList<BuyCar>();
	private List<BuyCar> brandList = new ArrayList<BuyCar>();
	/**
	 * Stays -1 until the photo tab first builds its image views after data has loaded. It is then
	 * set to 0 so later taps do not add the images a second time.
	 */
	private int picturesLoaded = -1;
	/**
	 * Series taken from the detail reply and sent as the filter of the same-series list request.
	 */
	String brand = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_buycar_info);
		// A permit-all thread policy stops StrictMode from flagging disk or network work done on
		// the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		initTitle(context, "车辆详情");
		imgTitleBack.setVisibility(View.VISIBLE);
		// The request builders below and the toasts use context, so it is assigned before initView
		// and requestData run.
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog, for example with the back key, also cancels the pending
		// post.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		// initView must run first, because it reads carsID from the intent and requestData sends
		// that value.
		initView();
		requestData();
	}

	@SuppressLint("DefaultLocale")
	private void requestData() {
		requestIndex = 1;
		// The timestamp is formatted to the second and sent with the request. The same string is
		// hashed into the signature, so both describe one moment.
		String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		String str_service_name = "CarService.getCarsInfoByID";
		String pwd = "YOUR_SIGN_SECRET";
		// The signature is StringUtils.encrypt over method name + timestamp + secret, upper-cased
		// before sending. Every signed request in this class follows this recipe.
		String sign = StringUtils.encrypt(str_service_name + datetime + pwd);
		BuyCarInfoRequest request = new BuyCarInfoRequest(this);
		request.timestamp = datetime;
		request.sign = sign.toUpperCase();
		request.method = str_service_name;
		request.carsID = carsID;
		mAsyncHttp.postData(request);
	}

	/**
	 * 评论
	 */
	private void requestDataComment(String str) {
		// Index 2 has no branch of its own. Its reply is parsed as BuyCarInfoResponse and handled
		// by the final else in finishListener.
		requestIndex = 2;
		BuyCarCommentRequest request = new BuyCarCommentRequest(this);
		request.carsID = carsID;
		request.userID = PreManager.instance(context).getUserId();
		request.commentContent = str;
		mAsyncHttp.postData(request);
	}

	/**
	 * 预约看车
	 */
	private void requestDataAppointment() {
		// Fetches the bookable dates. The reply opens the date popup anchored at view, which
		// onClick sets before calling this method.
		requestIndex = 3;
		String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		String str_service_name = "CarService.getPreBuyCarTime";
		String pwd = "YOUR_SIGN_SECRET";
		String sign = StringUtils.encrypt(str_service_name + datetime + pwd);
		BuyCarAppointmentRequest request = new BuyCarAppointmentRequest(this);
		request.timestamp = datetime;
		request.sign = sign.toUpperCase();
		request.method = str_service_name;
		mAsyncHttp.postData(request);
	}

	/**
	 * 预约购买
	 */
	private void requestDataBuyCar(String date) {
		// Sent after a date is picked in the popup. The reply shows the seller contact dialog.
		requestIndex = 4;
		String userID = PreManager.instance(context).getUserId();
		BuyCarRequest request = new BuyCarRequest(this);
		request.userID = userID;
		request.carsID = carsID;
		request.appointTime = date;
		mAsyncHttp.postData(request);
	}

	/**
	 * 车源报错
	 */
	private void requestDataError(String str) {
		requestIndex = 5;
		SubmitErrorRequest request = new SubmitErrorRequest(this);
		request.carsID = carsID;
		request.userID = PreManager.instance(context).getUserId();
		request.content = str;
		mAsyncHttp.postData(request);
	}

	/**
	 * 加入收藏
	 */
	private void requestDataFavorite() {
		// The reply is shown as a toast whatever its decode value.
		requestIndex = 8;
		AddToFavoriteRequest request = new AddToFavoriteRequest(this);
		request.carsID = carsID;
		request.userID = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
	}


	/**
	 * 相同车系
	 */
	@SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
	private void requestDataBrandList() {
		// Requests the first page of up to five cars of the same series as the loaded car. It
		// relies on brand having been set by the detail reply.
		requestIndex = 7;
		String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		String str_service_name = "CarService.carsList";
		String pwd = "YOUR_SIGN_SECRET";
		String sign = StringUtils.encrypt(str_service_name + datetime + pwd);
		BuyCarListRequest request = new BuyCarListRequest(this);
		request.timestamp = datetime;
		request.sign = sign.toUpperCase();
		request.method = str_service_name;
		request.pageNumber = "5";
		request.pageIndex = "1";
		request.brand = brand;
		mAsyncHttp.postData(request);
	}
	private void requestDataPrompt() {
		// Asks for the parameter "sys.car.detail.prompt". The reply text goes into tv_prompt.
		requestIndex = 100;
		ParainterfcaeRequest request = new ParainterfcaeRequest(this);
		request.paracode = "sys.car.detail.prompt";
		mAsyncHttp.postData(request);
	}

	private void initView() {
		// The car ID and the car object both come from the launching intent. Either one may be
		// absent.
		carsID = getIntent().getStringExtra("carsID");
		buyCar = (BuyCar) getIntent().getSerializableExtra("list");
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		layout_buycar_info_name = (TextView) findViewById(R.id.layout_buycar_info_name);
		layout_buycar_info_price = (TextView) findViewById(R.id.layout_buycar_info_price);
		layout_buycar_info_essential = (LinearLayout) findViewById(R.id.layout_buycar_info_essential);
		layout_buycar_info_carimg = (LinearLayout) findViewById(R.id.layout_buycar_info_carimg);
		layout_buycar_info_procedure = (LinearLayout) findViewById(R.id.layout_buycar_info_procedure);
		layout_buycar_info_configuration = (LinearLayout) findViewById(R.id.layout_buycar_info_configuration);
		presell_price_cacl_lin = (LinearLayout) findViewById(R.id.presell_price_cacl_lin);
		priceStatusID_cacl = (RelativeLayout) findViewById(R.id.priceStatusID_cacl);
		presell_price_Flag = (RelativeLayout) findViewById(R.id.presell_price_Flag);
		presell_price_cacl = (TextView) findViewById(R.id.presell_price_cacl);
		instalment_cacl = (TextView) findViewById(R.id.instalment_cacl);
		useType_cacl = (TextView) findViewById(R.id.useType_cacl);
		country_cacl = (TextView) findViewById(R.id.country_cacl);
		vehicle_color_cacl = (TextView) findViewById(R.id.vehicle_color_cacl);
		c_umweltsatzID_cacl = (TextView) findViewById(R.id.c_umweltsatzID_cacl);
		buy_time_cacl = (TextView) findViewById(R.id.buy_time_cacl);

		DisplayMetrics dm2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm2);
		viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		iv4 = (ImageView) findViewById(R.id.iv4);
		buycar_params0 = (TextView) findViewById(R.id.buycar_params0);
		buycar_params1 = (TextView) findViewById(R.id.buycar_params1);
		buycar_params2 = (TextView) findViewById(R.id.buycar_params2);
		buycar_params3 = (TextView) findViewById(R.id.buycar_params3);
		buycar_params4 = (TextView) findViewById(R.id.buycar_params4);
		buycar_params5 = (TextView) findViewById(R.id.buycar_params5);
		buycar_params6 = (TextView) findViewById(R.id.buycar_params6);
		buycar_params7 = (TextView) findViewById(R.id.buycar_params7);
		buycar_params8 = (TextView) findViewById(R.id.buycar_params8);
		buycar_params9 = (TextView) findViewById(R.id.buycar_params9);
		buycar_params10 = (TextView) findViewById(R.id.buycar_params10);
		buycar_params11 = (TextView) findViewById(R.id.buycar_params11);
		buycar_params12 = (TextView) findViewById(R.id.buycar_params12);
		buycar_params13 = (TextView) findViewById(R.id.buycar_params13);
		buycar_params14 = (TextView) findViewById(R.id.buycar_params14);
		buycar_params15 = (TextView) findViewById(R.id.buycar_params15);
		buycar_params16 = (TextView) findViewById(R.id.buycar_params16);
		buycar_params17 = (TextView) findViewById(R.id.buycar_params17);
		buycar_params18 = (TextView) findViewById(R.id.buycar_params18);
		buycar_params19 = (TextView) findViewById(R.id.buycar_params19);
		buycar_params20 = (TextView) findViewById(R.id.buycar_params20);
		buycar_params21 = (TextView) findViewById(R.id.buycar_params21);
		buycar_params22 = (TextView) findViewById(R.id.buycar_params22);
		buycar_params23 = (TextView) findViewById(R.id.buycar_params23);
		buycar_params24 = (TextView) findViewById(R.id.buycar_params24);
		buycar_params25 = (TextView) findViewById(R.id.buycar_params25);
		buycar_params26 = (TextView) findViewById(R.id.buycar_params26);
		buycar_params27 = (TextView) findViewById(R.id.buycar_params27);
		buycar_params28 = (TextView) findViewById(R.id.buycar_params28);
		buycar_params29 = (TextView) findViewById(R.id.buycar_params29);
		buycar_params30 = (TextView) findViewById(R.id.buycar_params30);
		buycar_params31 = (TextView) findViewById(R.id.buycar_params31);
		buycar_params32 = (TextView) findViewById(R.id.buycar_params32);
		buycar_params33 = (TextView) findViewById(R.id.buycar_params33);
		buycar_params34 = (TextView) findViewById(R.id.buycar_params34);

		// 进行界面初始化
		displaysMetrics = StringUtil.getDisplayMetrics(this);
		// Example: with a width of 1080 px and cursourwidth of 210 px, juliwidth = (1080 - 630) /
		// 14 = 32 in integer division, and cursorOffset = 2 * 32 + 210 = 274.
		width = displaysMetrics.widthPixels;
		cursourwidth = StringUtil.dip2px(this, 70);
		juliwidth = (width - 3 * cursourwidth) / 14;
		cursorOffset = 2 * juliwidth + cursourwidth;

		buycar_info_tv1 = (TextView) findViewById(R.id.buycar_info_tv1);
		buycar_info_tv1.setOnClickListener(this);
		buycar_info_tv2 = (TextView) findViewById(R.id.buycar_info_tv2);
		buycar_info_tv2.setOnClickListener(this);
		buycar_info_tv3 = (TextView) findViewById(R.id.buycar_info_tv3);
		buycar_info_tv3.setOnClickListener(this);
		buycar_info_tv4 = (TextView) findViewById(R.id.buycar_info_tv4);
		buycar_info_tv4.setOnClickListener(this);

		buycar_info_lin2 = (LinearLayout) findViewById(R.id.buycar_info_lin2);

		// The cursor is a 4 dp high green bar built in code and added to buycar_info_lin2. Its
		// left margin juliwidth places it under the first tab, and setSelect1 then moves it only
		// by animation.
		cursor1 = new ImageView(this);
		cursor1.setBackgroundColor(Color.parseColor("#46E275"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cursourwidth, StringUtil.dip2px(this, 4));
		params.setMargins(juliwidth, 0, 0, 0);
		cursor1.setLayoutParams(params);
		buycar_info_lin2.addView(cursor1);

		buycar_comment_edit = (EditText) findViewById(R.id.buycar_comment_edit);
		buycar_comment_btn = (Button) findViewById(R.id.buycar_comment_btn);
		buycar_comment_btn.setOnClickListener(this);
		buycar_subscribe_btn = (Button) findViewById(R.id.buycar_subscribe_btn);
		buycar_subscribe_btn.setOnClickListener(this);
		buycar_phone_btn = (Button) findViewById(R.id.buycar_phone_btn);
		buycar_phone_btn.setOnClickListener(this);
		buycar_error_edit = (EditText) findViewById(R.id.buycar_error_edit);
		buycar_error_btn = (Button) findViewById(R.id.buycar_error_btn);
		buycar_error_btn.setOnClickListener(this);

		item_buycar_contrast = (TextView) findViewById(R.id.item_buycar_contrast);
		// Without a BuyCar extra the compare button is hidden, because the compare handler needs
		// the object's model.
		if (buyCar == null) {
			item_buycar_contrast.setVisibility(View.GONE);
		}
		item_buycar_contrast.setOnClickListener(this);
		item_buycar_favorite = (TextView) findViewById(R.id.item_buycar_favorite);
		item_buycar_favorite.setOnClickListener(this);

	}

	/**
	 * Must run after imageUrls has been filled with at least one URL, because it reads the first
	 * and last entries of infos. infos and views are only appended to here, so a second call would
	 * add the images again.
	 */
	private void initialize() {
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		for (int i = 0; i < imageUrls.length; i++) {
			ShopImage imageInfo = new ShopImage();
			imageInfo.setImgUrl(imageUrls[i]);
			infos.add(imageInfo);
		}
		// Padding the pages as [last, all images..., first] lets the cycling pager wrap around.
		// For example, images a, b, c become pages c, a, b, c, a.
		views.add(ViewFactoryCar.getImageView(this, infos.get(infos.size() - 1).getImgUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactoryCar.getImageView(this, infos.get(i).getImgUrl()));
		}
		views.add(ViewFactoryCar.getImageView(this, infos.get(0).getImgUrl()));
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		cycleViewPager.setWheel(true);
		// The wheel turns to the next page every 2000 ms.
		cycleViewPager.setTime(2000);
		cycleViewPager.setIndicatorCenter();
	}

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ShopImage info, int position, View imageView) {
			// The preview opens only when cycling is on, and setCycle(true) in initialize turns it
			// on. position - 1 removes the leading padding page, so page 1 opens image 0.
			if (cycleViewPager.isCycle()) {
				int len = infos.size();
				ArrayList<String> list = new ArrayList<>();
				for (int i = 0; i < len; i++) {
					list.add(infos.get(i).imgUrl);
				}
				PhotoPreview.builder().setPhotos(list).setCurrentItem(position - 1).setShowDeleteButton(false)
						.start(BuyCarInfoActivity.this);
			}
		}
	};

	/**
	 * Detail records from the reply to request 1; only index 0 is ever read. The list starts
	 * empty, so the photo and configuration tabs can check isEmpty before the reply has arrived.
	 */
	List<BuyCarInfo> data = new ArrayList<BuyCarInfo>();

	/*
	 * 设置当前的页卡
	 */
	public void setSelect1(int i) {
		// Each branch highlights its own tab in #46E275 and greys the other three.
		if (i == 0) {
			buycar_info_tv1.setTextColor(Color.parseColor("#46E275"));
			buycar_info_tv2.setTextColor(Color.parseColor("#555555"));
			buycar_info_tv3.setTextColor(Color.parseColor("#555555"));
			buycar_info_tv4.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 0) {
				// Translate offsets are pixels relative to the cursor's laid-out spot under tab 0,
				// so tab n sits at n * cursorOffset. Each target tab animates from a fixed start
				// position, and setFillAfter keeps the bar at the end point after the 200 ms run.
				TranslateAnimation animation = new TranslateAnimation(cursorOffset, 0, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 1) {
			buycar_info_tv2.setTextColor(Color.parseColor("#46E275"));
			buycar_info_tv1.setTextColor(Color.parseColor("#555555"));
			buycar_info_tv3.setTextColor(Color.parseColor("#555555"));
			buycar_info_tv4.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 1) {
				TranslateAnimation animation = new TranslateAnimation(0, cursorOffset, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 2) {
			buycar_info_tv3.setTextColor(Color.parseColor("#46E275"));
			buycar_info_tv1.setTextColor(Color.parseColor("#555555"));
			buycar_info_tv2.setTextColor(Color.parseColor("#555555"));
			buycar_info_tv4.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 2) {
				TranslateAnimation animation = new TranslateAnimation(cursorOffset, cursorOffset * 2, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 3) {
			buycar_info_tv4.setTextColor(Color.parseColor("#46E275"));
			buycar_info_tv1.setTextColor(Color.parseColor("#555555"));
			buycar_info_tv2.setTextColor(Color.parseColor("#555555"));
			buycar_info_tv3.setTextColor(Color.parseColor("#555555"));
			if (currIndex != 3) {
				TranslateAnimation animation = new TranslateAnimation(cursorOffset * 2, cursorOffset * 3, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		}
		// currIndex is updated after the branches, so the checks above still see the previous tab.
		currIndex = i;
	}

	/**
	 * Sets up the global ImageLoader: stub, empty and error drawables, caching in memory and on
	 * disk, MD5-hashed disk file names, and thread priority NORM_PRIORITY - 2 (that is, 3). LIFO
	 * order loads the most recently requested images first. It is called each time a carousel is
	 * built.
	 */
	private void configImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_stub) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_error) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * 网络请求
	 */
	@Override
	public void startListener() {
		// Requests chained from finishListener call this again, so the check stops the same dialog
		// from being shown twice.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}

	}

	/**
	 * 网络请求完成
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void finishListener(Response response) {
		// The reply is routed by requestIndex as it stands now. This is the same value
		// getReponseClass used to choose the class the response was cast from.
		if (null != response) {
			if (this.requestIndex == 1) {
				BuyCarInfoResponse buyCarInfoResponse = (BuyCarInfoResponse) response;
				if ("1".equals(buyCarInfoResponse.status)) {
					data = buyCarInfoResponse.response.data;
					// Only the first record is shown. The header, the series filter and the price
					// all come from it.
					layout_buycar_info_name.setText(data.get(0).model);
					// 加载相同车系
					brand = data.get(0).brand;
					// The price string is parsed as a double and truncated to an int, so "12.8"
					// gives 12, before it is formatted by StringUtil.conversion.
					int size_price = (int) Double.parseDouble(data.get(0).presell_price);

					layout_buycar_info_price
							.setText("￥" + StringUtil.conversion(size_price, Integer.valueOf(2)));

					// The carousel is built only when the picture list is non-null and has at
					// least one URL. Otherwise imageUrls stays unset and initialize is not called.
					if (!"".equals(data.get(0).pictures) && data.get(0).pictures != null) {
						imageUrls = new String[data.get(0).pictures.size()];
						for (int i = 0; i < data.get(0).pictures.size(); i++) {
							imageUrls[i] = data.get(0).pictures.get(i);
						}
						if (imageUrls.length != 0) {
							configImageLoader();
							initialize();
						}
					}
					// The remaining detail fields are filled 500 ms later by the handler below,
					// which reads the data just stored.
					handler.sendEmptyMessageDelayed(1, 500);
					
					/**
					 * 加载提示语
					 */
					requestDataPrompt();
				}
			} else if (this.requestIndex == 3) {
				BuyCarAppointmentResponse buyCarAppointmentResponse = (BuyCarAppointmentResponse) response;
				if ("1".equals(buyCarAppointmentResponse.status)) {
					if (buyCarAppointmentResponse.response != null) {
						// The list is cleared and refilled in place, because the popup's adapter
						// is given this same list object.
						bcAppintmentList.clear();
						for (int i = 0; i < buyCarAppointmentResponse.response.data.size(); i++) {
							bcAppintmentList.add(buyCarAppointmentResponse.response.data.get(i));
						}
						showPopupWindowAppTime(view);
					}
				} else {
					CustomToast.showToast(context, buyCarAppointmentResponse.message);
				}
			} else if (this.requestIndex == 4) {
				BuyCarInfoResponse buyCarInfoResponse = (BuyCarInfoResponse) response;
				// The booking reply is read through decode/info and data rather than the
				// status/response pair used for the detail reply.
				if ("1".equals(buyCarInfoResponse.decode)) {
					buyCarDialog(buyCarInfoResponse.data.companyName, buyCarInfoResponse.data.linkPhone,
							buyCarInfoResponse.data.booth_codes);
				} else {
					CustomToast.showToast(context, buyCarInfoResponse.info);
				}
			} else if (this.requestIndex == 5) {
				if ("1".equals(response.decode)) {
					// The input box is cleared only on success. The server's message is shown in
					// either case.
					buycar_error_edit.setText("");
					CustomToast.showToast(context, response.info);
				} else {
					CustomToast.showToast(context, response.info);
				}
			} else if (this.requestIndex == 6) {
				BuyCarResponse buyCarResponse = (BuyCarResponse) response;
				if ("1".equals(buyCarResponse.status)) {
					if (buyCarResponse.response.data.pageCount != 0) {
						for (int i = 0; i < buyCarResponse.response.data.cars.size(); i++) {
							priceList.add(buyCarResponse.response.data.cars.get(i));
						}
						setAdapterPriceList();
					}
				}
				// A same-price reply always chains to the same-series request, whether or not it
				// succeeded.
				requestDataBrandList();
			} else if (this.requestIndex == 7) {
				BuyCarResponse buyCarResponse = (BuyCarResponse) response;
				if ("1".equals(buyCarResponse.status)) {
					// Cars are appended to brandList, so a repeated request would add to the
					// existing entries rather than replace them.
					if (buyCarResponse.response.data.pageCount != 0) {
						for (int i = 0; i < buyCarResponse.response.data.cars.size(); i++) {
							brandList.add(buyCarResponse.response.data.cars.get(i));
						}
						setAdapterBrandList();
					}
				}
			} else if (this.requestIndex == 8) {
				if ("1".equals(response.decode)) {
					CustomToast.showToast(context, response.info);
				} else {
					CustomToast.showToast(context, response.info);
				}
			} else if (this.requestIndex == 100) {
				ParainterfcaeResponse paraResponse = (ParainterfcaeResponse) response;
				if ("1".equals(paraResponse.decode)) {
					// The prompt text is taken from the reply's code field.
					tv_prompt.setText(paraResponse.data.code);
				}
			} else {
				// Reached by the comment request (index 2) and by any other index without a branch
				// above. On success the comment box is cleared, and the server's info is shown in
				// every case.
				BuyCarInfoResponse buyCarInfoResponse = (BuyCarInfoResponse) response;
				if ("1".equals(buyCarInfoResponse.decode)) {
					buycar_comment_edit.setText("");
				}
				CustomToast.showToast(context, buyCarInfoResponse.info);
			}

			// The dialog is only dismissed when a response object arrived. A null response leaves
			// it as it is.
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			if (data.get(0).securitySystem_cacl != null) {
				if (data.get(0).securitySystem_cacl.size() > 0) {
					String string = data.get(0).securitySystem_cacl.get(0);
					String[] securitySystem1 = string.split("http");
					iv1.setVisibility(View.VISIBLE);
					Picasso.with(context).load("http" + securitySystem1[1]).into(iv1);
				}
				if (data.get(0).securitySystem_cacl.size() > 1) {
					String string1 = data.get(0).securitySystem_cacl.get(1);
					String[] securitySystem2 = string1.split("http");
					iv2.setVisibility(View.VISIBLE);
					Picasso.with(context).load("http" + securitySystem2[1]).into(iv2);
				}
				if (data.get(0).securitySystem_cacl.size() > 2) {
					String string2 = data.get(0).securitySystem_cacl.get(2);
					String[] securitySystem3 = string2.split("http");
					iv3.setVisibility(View.VISIBLE);
					Picasso.with(context).load("http" + securitySystem3[1]).into(iv3);
				}
				if (data.get(0).securitySystem_cacl.size() > 3) {
					String string3 = data.get(0).securitySystem_cacl.get(3);
					String[] securitySystem4 = string3.split("http");
					iv4.setVisibility(View.VISIBLE);
					Picasso.with(context).load("http" + securitySystem4[1]).into(iv4);
				}
			}
			// A null status counts as non-empty here, so it also makes the on-sale marker visible.
			if (!"".equals(data.get(0).priceStatusID_cacl)) {
				priceStatusID_cacl.setVisibility(View.VISIBLE);
			} else {
				priceStatusID_cacl.setVisibility(View.GONE);
			}
			// A flag of "1" shows the presale marker and its price. Any other value hides the
			// marker and makes the presale price row invisible while keeping its space.
			if ("1".equals(data.get(0).presell_price_Flag)) {
				presell_price_Flag.setVisibility(View.VISIBLE);
				if (data.get(0).presell_price_cacl != null) {
					presell_price_cacl.setText(data.get(0).presell_price_cacl);
				}
			} else {
				presell_price_Flag.setVisibility(View.GONE);
				presell_price_cacl_lin.setVisibility(View.INVISIBLE);
			}
			if (data.get(0).instalment_cacl != null) {

				// Underscores become separators, so "12_24_36" is shown as "12 | 24 | 36".
				String instalment = data.get(0).instalment_cacl.replace("_", " | ");
				instalment_cacl.setText(instalment);
			}
			useType_cacl.setText(data.get(0).useType_cacl);
			country_cacl.setText(data.get(0).country_cacl);
			vehicle_color_cacl.setText(data.get(0).vehicle_color_cacl);
			c_umweltsatzID_cacl.setText(data.get(0).c_umweltsatzID_cacl);
			buy_time_cacl.setText(data.get(0).buy_time_cacl);

		};
	};

	/**
	 * Shows the booking confirmation: company, booth code, phone and car ID, one per line, with a
	 * single OK button that only closes the dialog.
	 */
	private void buyCarDialog(String companyName, String linkPhone, String booth_codes) {
		// 创建AlertDialog的builder并实例化
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("您已成功预约");
		builder.setMessage(companyName + "\n摊位号：" + booth_codes + "\n电话：" + linkPhone + "\n车辆ID：" + carsID);
		// 添加AlertDialog.Builder对象的setPositiveButton()方法
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	/**
	 * 适配列表
	 */
	private void setAdapterPriceList() {
		// A new adapter is built over the whole accumulated list on each call.
		buyCarSamePriceAdapter = new BuyCarSamePriceAdapter(context, priceList);
		buycar_info_same_price.setAdapter(buyCarSamePriceAdapter);
	}

	private void setAdapterBrandList() {
		buyCarSameBrandAdapter = new BuyCarSameBrandAdapter(context, brandList);
		buycar_info_same_brand.setAdapter(buyCarSameBrandAdapter);
	}


	/**
	 * 网络请求失败
	 */
	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only when the loading dialog was still showing, so a failure
		// after the dialog has been dismissed stays silent.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	/**
	 * 返回解析的Response
	 */
	@Override
	public Class<? extends Response> getReponseClass() {
		// Codes 1, 2 and 4, and any code not listed, fall through to BuyCarInfoResponse. This
		// mapping and the branches in finishListener must be changed together.
		if (this.requestIndex == 3) {
			return BuyCarAppointmentResponse.class;
		} else if (this.requestIndex == 5) {
			return Response.class;
		} else if (this.requestIndex == 6 || this.requestIndex == 7) {
			return BuyCarResponse.class;
		} else if (this.requestIndex == 8) {
			return Response.class;
		} else if (this.requestIndex == 100) {
			return ParainterfcaeResponse.class;
		}
		return BuyCarInfoResponse.class;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab case calls setSelect1 first and then shows exactly one of the four content
		// panels.
		case R.id.buycar_info_tv1:
			setSelect1(0);
			layout_buycar_info_essential.setVisibility(View.VISIBLE);
			layout_buycar_info_carimg.setVisibility(View.GONE);
			layout_buycar_info_procedure.setVisibility(View.GONE);
			layout_buycar_info_configuration.setVisibility(View.GONE);
			break;
		case R.id.buycar_info_tv2:
			setSelect1(1);
			layout_buycar_info_essential.setVisibility(View.GONE);
			layout_buycar_info_carimg.setVisibility(View.VISIBLE);
			layout_buycar_info_procedure.setVisibility(View.GONE);
			layout_buycar_info_configuration.setVisibility(View.GONE);
			// Both the once-only guard and the image build need the detail record, so nothing
			// happens until the reply has arrived.
			if (data.isEmpty()) {
				break;
			}
			// The first tap after loading sets the marker to 0 and builds the image views; every
			// later tap stops here.
			if(picturesLoaded==-1)
			{
				picturesLoaded=0;
			}
			else
			{
				break;
			}
			if (!"".equals(data.get(0).pictures) && data.get(0).pictures != null) {
				ImageView[] imageViews = new ImageView[data.get(0).pictures.size()];
				for (int i = 0; i < imageViews.length; i++) {
					ImageView imageView = new ImageView(getApplication());
					imageView.setPadding(0, 5, 0, 5);
					// 设置imgView的宽高
					Bitmap bitMBitmap = BitmapUtil.getBitMBitmap(data.get(0).pictures.get(i));
					int imgWidth = bitMBitmap.getWidth();
					int imgHeight = bitMBitmap.getHeight();
					WindowManager wm = this.getWindowManager();
					DisplayMetrics metrics = new DisplayMetrics();
					wm.getDefaultDisplay().getMetrics(metrics);
					int width = metrics.widthPixels;
					int height = width * imgHeight / imgWidth;

					imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

					imageViews[i] = imageView;
					Picasso.with(context).load(data.get(0).pictures.get(i)).into(imageView);
					viewGroup.addView(imageView);
				}
			}
			break;
		case R.id.buycar_info_tv3:
			setSelect1(2);
			layout_buycar_info_essential.setVisibility(View.GONE);
			layout_buycar_info_carimg.setVisibility(View.GONE);
			layout_buycar_info_procedure.setVisibility(View.VISIBLE);
			layout_buycar_info_configuration.setVisibility(View.GONE);
			break;
		case R.id.buycar_info_tv4:
			setSelect1(3);
			layout_buycar_info_essential.setVisibility(View.GONE);
			layout_buycar_info_carimg.setVisibility(View.GONE);
			layout_buycar_info_procedure.setVisibility(View.GONE);
			layout_buycar_info_configuration.setVisibility(View.VISIBLE);
			if (data.isEmpty()) {
				break;
			}
			// Each of the 35 configuration values is shown as it is, with "无" in place of an empty
			// string. A null value is passed to setText unchanged.
			buycar_params0.setText(!"".equals(data.get(0).params0) ? data.get(0).params0 : "无");
			buycar_params1.setText(!"".equals(data.get(0).params1) ? data.get(0).params1 : "无");
			buycar_params2.setText(!"".equals(data.get(0).params2) ? data.get(0).params2 : "无");
			buycar_params3.setText(!"".equals(data.get(0).params3) ? data.get(0).params3 : "无");
			buycar_params4.setText(!"".equals(data.get(0).params4) ? data.get(0).params4 : "无");
			buycar_params5.setText(!"".equals(data.get(0).params5) ? data.get(0).params5 : "无");
			buycar_params6.setText(!"".equals(data.get(0).params6) ? data.get(0).params6 : "无");
			buycar_params7.setText(!"".equals(data.get(0).params7) ? data.get(0).params7 : "无");
			buycar_params8.setText(!"".equals(data.get(0).params8) ? data.get(0).params8 : "无");
			buycar_params9.setText(!"".equals(data.get(0).params9) ? data.get(0).params9 : "无");
			buycar_params10.setText(!"".equals(data.get(0).params10) ? data.get(0).params10 : "无");
			buycar_params11.setText(!"".equals(data.get(0).params11) ? data.get(0).params11 : "无");
			buycar_params12.setText(!"".equals(data.get(0).params12) ? data.get(0).params12 : "无");
			buycar_params13.setText(!"".equals(data.get(0).params13) ? data.get(0).params13 : "无");
			buycar_params14.setText(!"".equals(data.get(0).params14) ? data.get(0).params14 : "无");
			buycar_params15.setText(!"".equals(data.get(0).params15) ? data.get(0).params15 : "无");
			buycar_params16.setText(!"".equals(data.get(0).params16) ? data.get(0).params16 : "无");
			buycar_params17.setText(!"".equals(data.get(0).params17) ? data.get(0).params17 : "无");
			buycar_params18.setText(!"".equals(data.get(0).params18) ? data.get(0).params18 : "无");
			buycar_params19.setText(!"".equals(data.get(0).params19) ? data.get(0).params19 : "无");
			buycar_params20.setText(!"".equals(data.get(0).params20) ? data.get(0).params20 : "无");
			buycar_params21.setText(!"".equals(data.get(0).params21) ? data.get(0).params21 : "无");
			buycar_params22.setText(!"".equals(data.get(0).params22) ? data.get(0).params22 : "无");
			buycar_params23.setText(!"".equals(data.get(0).params23) ? data.get(0).params23 : "无");
			buycar_params24.setText(!"".equals(data.get(0).params24) ? data.get(0).params24 : "无");
			buycar_params25.setText(!"".equals(data.get(0).params25) ? data.get(0).params25 : "无");
			buycar_params26.setText(!"".equals(data.get(0).params26) ? data.get(0).params26 : "无");
			buycar_params27.setText(!"".equals(data.get(0).params27) ? data.get(0).params27 : "无");
			buycar_params28.setText(!"".equals(data.get(0).params28) ? data.get(0).params28 : "无");
			buycar_params29.setText(!"".equals(data.get(0).params29) ? data.get(0).params29 : "无");
			buycar_params30.setText(!"".equals(data.get(0).params30) ? data.get(0).params30 : "无");
			buycar_params31.setText(!"".equals(data.get(0).params31) ? data.get(0).params31 : "无");
			buycar_params32.setText(!"".equals(data.get(0).params32) ? data.get(0).params32 : "无");
			buycar_params33.setText(!"".equals(data.get(0).params33) ? data.get(0).params33 : "无");
			buycar_params34.setText(!"".equals(data.get(0).params34) ? data.get(0).params34 : "无");
			break;
		case R.id.buycar_comment_btn:
			// A blank comment is refused with a toast and nothing is sent. Whitespace-only text
			// counts as content.
			if ("".equals(buycar_comment_edit.getText().toString())) {
				Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			} else {
				requestDataComment(buycar_comment_edit.getText().toString());
			}
			break;
		case R.id.buycar_subscribe_btn:
			// The clicked button is stored before the request so the popup has an anchor when the
			// dates arrive.
			view = v;
			requestDataAppointment();
			break;
		case R.id.buycar_phone_btn:
			// The number is stored in the phone field because callPhone may run again later, from
			// onRequestPermissionsResult after the user grants the permission.
			phone = "010-55550100";
			callPhone();
			break;
		case R.id.buycar_error_btn:
			if (buycar_error_edit.getText().toString().isEmpty()) {
				Toast.makeText(context, "请输入报错内容", Toast.LENGTH_SHORT).show();
				return;
			} else {
				requestDataError(buycar_error_edit.getText().toString());
			}
			break;
		case R.id.item_buycar_contrast:
			// The car is added to the local carList every time. The shared
			// BuyCarActivity.listContrast only gains it when no entry there has the same model.
			carList.add(buyCar);
			boolean isContain = false;
			for (int i = 0; i < BuyCarActivity.listContrast.size(); i++) {
				if (buyCar.model.equals(BuyCarActivity.listContrast.get(i).model)) {
					isContain = true;
				}
			}
			if (isContain == false) {
				BuyCarActivity.listContrast.add(buyCar);
				Toast.makeText(context, "已加入对比队列", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "不可重复添加", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.item_buycar_favorite:
			requestDataFavorite();
			break;
		default:
			break;
		}
	}

	List<BuyCar> carList = new ArrayList<BuyCar>();
	private String phone = "";

	/**
	 * If CALL_PHONE is not yet granted, the call is replaced by a permission request. The intent
	 * built here is then dropped, and onRequestPermissionsResult calls this method again once the
	 * grant comes back.
	 */
	private void callPhone() {
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + phone);
		intent.setData(data);

		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE },
					MY_PERMISSIONS_REQUEST_CALL_PHONE);
		} else {
			startActivity(intent);
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		switch (requestCode) {
		case MY_PERMISSIONS_REQUEST_CALL_PHONE:
			// The call is retried only when the first result is a grant. A denial does nothing
			// further.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				callPhone();
			}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}

	/**
	 * 预约看车选择时间
	 */
	private ListView popup_apptime_lv;
	private ImageView popup_close;

	/**
	 * Builds a full-screen, focusable popup listing the dates from bcAppintmentList, and dims the
	 * activity window to alpha 0.7 while it is open. The dismiss listener sets alpha back to 1, so
	 * every path that closes the popup restores the window.
	 */
	private void showPopupWindowAppTime(View v) {

		View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_apptime, null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		// 设置背景颜色
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));

		WindowManager.LayoutParams params = BuyCarInfoActivity.this.getWindow().getAttributes();
		params.alpha = 0.7f;
		BuyCarInfoActivity.this.getWindow().setAttributes(params);

		popupWindow.setContentView(contentView);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation((View) findViewById(R.id.layout_buycar_info_rela), Gravity.CENTER, 0, 0);

		popup_apptime_lv = (ListView) contentView.findViewById(R.id.popup_apptime_lv);

		adapter = new BuyCarAppTimeAdapter(context, bcAppintmentList, this);
		popup_apptime_lv.setAdapter(adapter);
		popup_apptime_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a date whose canUseFlag is "1" is booked; other dates show a toast. The
				// popup closes in both cases.
				if ("1".equals(bcAppintmentList.get(position).canUseFlag)) {
					requestDataBuyCar(bcAppintmentList.get(position).date);
				} else {
					CustomToast.showToast(context, "该日不可预约");
				}
				popupWindow.dismiss();
			}
		});

		popup_close = (ImageView) contentView.findViewById(R.id.popup_close);
		popup_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = BuyCarInfoActivity.this.getWindow().getAttributes();
				params.alpha = 1f;
				BuyCarInfoActivity.this.getWindow().setAttributes(params);
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The interceptor only logs and returns false, so touches go on to the popup's
				// normal handling.
				Log.i("PopupTouch", "onTouch : ");
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog));
		// 设置好参数之后再show
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(v);
	}

}
