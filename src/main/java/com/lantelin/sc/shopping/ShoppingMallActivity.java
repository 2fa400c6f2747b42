/*
 * Builds the shopping mall home screen: a fixed grid of eight category tiles, a row of navigation
 * buttons and an auto-scrolling image carousel. onCreate binds the views and starts the category
 * request through the single AsyncHttp instance. When that reply arrives, finishListener chains
 * the carousel request, because both replies come back through the same callbacks. The index field
 * records which request is in flight, and getReponseClass and finishListener branch on it, so the
 * two requests must run one after the other. Every click first checks for a stored user id and
 * sends users without one to the login screen.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetCommentedInfoListRequest;
import com.lantelin.sc.net.request.GetOneCateRequest;
import com.lantelin.sc.net.response.GetCommentedInfoListResponse;
import com.lantelin.sc.net.response.GetOneCateResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.ServeWebActivity;
import com.lantelin.sc.shopping.viewpage.lib.CycleViewPager;
import com.lantelin.sc.start.LoginActivity;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.image.ViewFactoryHome;
import com.lantelin.sc.vo.ShopImage;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for all its buttons and tiles and as the callback target for its own
 * AsyncHttp, so both roles share the fields below.
 */
public class ShoppingMallActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener{

	private TextView shopping_class_tv,shopping_search_tv,shopping_my2sc_tv,activity_shoppingmall_all;
	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;//Loading类
	/**
	 * Set to 1 before the category request and to 2 before the carousel request; 0 only until the
	 * first request is posted.
	 */
	private int index = 0;
	
	private LinearLayout shopping_lin2;
	
	private TextView shopping_mall_option1,shopping_mall_option2,shopping_mall_option3,shopping_mall_option4,
					 shopping_mall_option5,shopping_mall_option6,shopping_mall_option7,shopping_mall_option8;
	private RelativeLayout shopping_mall_rela1,shopping_mall_rela2,shopping_mall_rela3,shopping_mall_rela4,
	 		  shopping_mall_rela5,shopping_mall_rela6,shopping_mall_rela7,shopping_mall_rela8;
	private ImageView shopping_mall_option1_img,shopping_mall_option2_img,
					  shopping_mall_option3_img,shopping_mall_option4_img,
					  shopping_mall_option5_img,shopping_mall_option6_img,
					  shopping_mall_option7_img,shopping_mall_option8_img;
	
	/**
	 * Each id stays empty until the category reply fills the matching tile, and that tile's click
	 * listener is attached at the same time, so a tile click always carries the id that was
	 * filled.
	 */
	private String cateId1 = "",cateId2 = "",cateId3 = "",cateId4 = "",
				   cateId5 = "",cateId6 = "",cateId7 = "",cateId8 = "";
	
	/**
	 * Target links for the carousel, kept parallel to imageUrls by index; both lists are appended
	 * together in finishListener, so url.get(i) in initialize matches imageUrls.get(i).
	 */
	private List<String> url = new ArrayList<String>();
    private List<String> imageUrls = new ArrayList<String>();     //滚动广告
    private List<ShopImage> infos = new ArrayList<ShopImage>();
    /**
     * Holds the carousel pages with a copy of the last image in front and a copy of the first at
     * the end, so it ends up two longer than infos.
     */
    private List<ImageView> views = new ArrayList<ImageView>();   //轮播图图片ImageView数组
    private CycleViewPager cycleViewPager;                        //图片自动轮播器
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingmall);
		
		context = ShoppingMallActivity.this;
    	
    	mAsyncHttp = new AsyncHttp(ShoppingMallActivity.this,this);
    	
    	pdLoading = CustomProgressDialog.createDialog(ShoppingMallActivity.this);//loading
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog aborts whichever post is currently running.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {//取消时中止请求
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		
		initView();
		// Runs after initView because the reply handler writes into the views that initView looks
		// up.
		requestData();
	}
	
	private void initView(){
		
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		shopping_lin2 = (LinearLayout) findViewById(R.id.shopping_lin2);
		LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) shopping_lin2.getLayoutParams();
		// The banner area gets three eighths of the screen height; for example, a 1920 px tall
		// display gives 1920*3/8 = 720 px.
		param2.height = dm.heightPixels *3/8;
		shopping_lin2.setLayoutParams(param2);
		
		shopping_class_tv = (TextView) findViewById(R.id.shopping_class_tv);
		shopping_class_tv.setOnClickListener(this);
		
		shopping_search_tv = (TextView) findViewById(R.id.shopping_search_tv);
		shopping_search_tv.setOnClickListener(this);
		
		shopping_my2sc_tv = (TextView) findViewById(R.id.shopping_my2sc_tv);
		shopping_my2sc_tv.setOnClickListener(this);

		shopping_mall_option1 = (TextView) findViewById(R.id.shopping_mall_option1);
		shopping_mall_option2 = (TextView) findViewById(R.id.shopping_mall_option2);
		shopping_mall_option3 = (TextView) findViewById(R.id.shopping_mall_option3);
		shopping_mall_option4 = (TextView) findViewById(R.id.shopping_mall_option4);
		shopping_mall_option5 = (TextView) findViewById(R.id.shopping_mall_option5);
		shopping_mall_option6 = (TextView) findViewById(R.id.shopping_mall_option6);
		shopping_mall_option7 = (TextView) findViewById(R.id.shopping_mall_option7);
		shopping_mall_option8 = (TextView) findViewById(R.id.shopping_mall_option8);
		
		// Raises each category label above its sibling views in the parent's drawing order, so the
		// label draws over the tile's picture.
		shopping_mall_option1.bringToFront();
		shopping_mall_option2.bringToFront();
		shopping_mall_option3.bringToFront();
		shopping_mall_option4.bringToFront();
		shopping_mall_option5.bringToFront();
		shopping_mall_option6.bringToFront();
		shopping_mall_option7.bringToFront();
		shopping_mall_option8.bringToFront();
		
		shopping_mall_rela1 = (RelativeLayout) findViewById(R.id.shopping_mall_rela1);
		shopping_mall_rela2 = (RelativeLayout) findViewById(R.id.shopping_mall_rela2);
		shopping_mall_rela3 = (RelativeLayout) findViewById(R.id.shopping_mall_rela3);
		shopping_mall_rela4 = (RelativeLayout) findViewById(R.id.shopping_mall_rela4);
		shopping_mall_rela5 = (RelativeLayout) findViewById(R.id.shopping_mall_rela5);
		shopping_mall_rela6 = (RelativeLayout) findViewById(R.id.shopping_mall_rela6);
		shopping_mall_rela7 = (RelativeLayout) findViewById(R.id.shopping_mall_rela7);
		shopping_mall_rela8 = (RelativeLayout) findViewById(R.id.shopping_mall_rela8);
		
		shopping_mall_option1_img = (ImageView) findViewById(R.id.shopping_mall_option1_img);
		shopping_mall_option2_img = (ImageView) findViewById(R.id.shopping_mall_option2_img);
		shopping_mall_option3_img = (ImageView) findViewById(R.id.shopping_mall_option3_img);
		shopping_mall_option4_img = (ImageView) findViewById(R.id.shopping_mall_option4_img);
		shopping_mall_option5_img = (ImageView) findViewById(R.id.shopping_mall_option5_img);
		shopping_mall_option6_img = (ImageView) findViewById(R.id.shopping_mall_option6_img);
		shopping_mall_option7_img = (ImageView) findViewById(R.id.shopping_mall_option7_img);
		shopping_mall_option8_img = (ImageView) findViewById(R.id.shopping_mall_option8_img);
		
		activity_shoppingmall_all = (TextView) findViewById(R.id.activity_shoppingmall_all);
		activity_shoppingmall_all.setOnClickListener(this);
	}
	
	/**
	 * 请求数据(GetOneCateRequest)
	 */
	private void requestData(){
		// Must be set before posting, because AsyncHttp asks getReponseClass which response type
		// to parse into.
		index = 1;
		
		GetOneCateRequest mRequest = new GetOneCateRequest(ShoppingMallActivity.this);
		mAsyncHttp.postData(mRequest);
	}
	
	/**
	 * 请求滚动图片
	 */
	private void requestDataImg(){
		// Switches the parsing target to GetCommentedInfoListResponse before this second post.
		index = 2;
		
		GetCommentedInfoListRequest mRequest = new GetCommentedInfoListRequest(context);
		mRequest.type = "1028";
		mAsyncHttp.postData(mRequest);
	}
	
	@Override
	public void onClick(View v) {
		// An empty user id counts as not logged in, so any button or tile opens the login screen
		// instead of its own target.
		if("".equals(PreManager.instance(context).getUserId())){
			Intent intent = new Intent(ShoppingMallActivity.this, LoginActivity.class);
			startActivity(intent);
		}else{
		switch (v.getId()) {
		case R.id.shopping_my2sc_tv:
			//进入我的商城
			if("0".equals(PreManager.instance(context).getClub())){
				CustomToast.showToast(context, "请先认证会员");
			}else{
				Intent intentMy2sc = new Intent(ShoppingMallActivity.this,MemberCenterActivity.class);
				startActivity(intentMy2sc);
			}
			break;

		case R.id.shopping_class_tv:
			//进入商城分类
			Intent intentClass = new Intent(ShoppingMallActivity.this,CommodityClassificationActivity.class);
			startActivity(intentClass);
			break;
			
		case R.id.shopping_search_tv:
			//进入搜索商城
			Intent intentSearch = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class);
			startActivity(intentSearch);
			break;
			
		// Each tile opens the search screen filtered by the category id stored for that tile's
		// position in the reply.
		case R.id.shopping_mall_rela1:
			Intent intent1 = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class).putExtra("cateId", cateId1);
			startActivity(intent1);
			break;
		
		case R.id.shopping_mall_rela2:
			Intent intent2 = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class).putExtra("cateId", cateId2);
			startActivity(intent2);
			break;
			
		case R.id.shopping_mall_rela3:
			Intent intent3 = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class).putExtra("cateId", cateId3);
			startActivity(intent3);
			break;
			
		case R.id.shopping_mall_rela4:
			Intent intent4 = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class).putExtra("cateId", cateId4);
			startActivity(intent4);
			break;
			
		case R.id.shopping_mall_rela5:
			Intent intent5 = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class).putExtra("cateId", cateId5);
			startActivity(intent5);
			break;

		case R.id.shopping_mall_rela6:
			Intent intent6 = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class).putExtra("cateId", cateId6);
			startActivity(intent6);
			break;
			
		case R.id.shopping_mall_rela7:
			Intent intent7 = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class).putExtra("cateId", cateId7);
			startActivity(intent7);
			break;
			
		case R.id.shopping_mall_rela8:
			Intent intent8 = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class).putExtra("cateId", cateId8);
			startActivity(intent8);
			break;
			
		// The "all" entry opens the same search screen without a category id; as the last case it
		// needs no break.
		case R.id.activity_shoppingmall_all:
			Intent intent = new Intent(ShoppingMallActivity.this,CommoditySearchActivity.class);
			startActivity(intent);
		}
		}
	}
	
     private void initialize(){
    	 
       // The carousel is a fragment declared in the layout, so it is looked up here rather than
       // created.
       cycleViewPager = (CycleViewPager)getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
       
       // Turns the parallel url and image lists into ShopImage items; calling this again would
       // append to infos without clearing it.
       for(int i=0;i<imageUrls.size();i++){
       	ShopImage info = new ShopImage();
       	info.setImgUrl(imageUrls.get(i));
       	info.setUrl(url.get(i));
       	infos.add(info);
        }
        //将最后一个ImageView添加进来
        if (infos.size() > 0) {
            views.add(ViewFactoryHome.getImageView(this, infos.get(infos.size() - 1).getImgUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactoryHome.getImageView(this, infos.get(i).getImgUrl()));
            }
            //将第一个ImageView添加过来
            views.add(ViewFactoryHome.getImageView(this, infos.get(0).getImgUrl()));
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            // The pager receives both the padded view list and the unpadded info list, together
            // with the click listener below.
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            //设置轮播
            cycleViewPager.setWheel(true);

            // 设置轮播时间
            cycleViewPager.setTime(2000);
            //设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter(); 
       }
     }
    
     private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener(){

		@Override
		public void onImageClick(ShopImage info, int position, View imageView) {
			// A click opens the web page only while cycle mode is on, passing a fixed title, an
			// empty id and the clicked item's link.
			if (cycleViewPager.isCycle()) {
				Intent intent = new Intent(ShoppingMallActivity.this, ServeWebActivity.class);
				intent.putExtra("title", "最新活动");
				intent.putExtra("id", "");
				intent.putExtra("url", info.url);
				startActivity(intent);
			}
		}

     };
    
     /**
      * Configures the global ImageLoader singleton with stub, empty and error drawables, memory
      * and disk caching, MD5-named disk files and LIFO task order.
      */
     private void configImageLoader() {
     	//初始化ImageLoader
     	@SuppressWarnings("deprecation")
     	DisplayImageOptions options = new DisplayImageOptions.Builder()
     	.showStubImage(R.drawable.icon_stub) //设置图片下载期间显示的图片
     	.showImageForEmptyUri(R.drawable.icon_empty) //设置图片Uri为空或是错误的时候显示的图片
     	.showImageOnFail(R.drawable.icon_error) //设置图片加载/解码过程中错误时候显示的图片
     	.cacheInMemory(true)//设置下载的图片是否缓存在内存中
     	.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
     	.build();
     	
     	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
     	.defaultDisplayImageOptions(options)
     	.threadPriority(Thread.NORM_PRIORITY - 2)
     	.denyCacheImageMultipleSizesInMemory()
     	.discCacheFileNameGenerator(new Md5FileNameGenerator())
     	.tasksProcessingOrder(QueueProcessingType.LIFO)
     	.build();
     	
     	// Configures the process-wide loader instance, so the settings affect every screen that
     	// uses ImageLoader.getInstance().
     	ImageLoader.getInstance().init(config);
     }
     
	@Override
	public Class<? extends Response> getReponseClass() {
		// Any index other than 1, including the initial 0, maps to the carousel response type.
		if(index == 1)
			return GetOneCateResponse.class;
		else
			return GetCommentedInfoListResponse.class;
	}

	@Override
	public void startListener() {
	}

	@Override
	public void finishListener(Response response) {
		// A null reply is ignored, leaves the loading dialog as it is and does not chain the
		// carousel request.
		if (response != null) {
			if(index == 1){
				GetOneCateResponse mResponse = (GetOneCateResponse) response;
				// The server signals success with decode equal to "1"; any other value shows the
				// server's info text as a toast.
				if ("1".equals(mResponse.decode)) {
					//设置文字与图片
					if(mResponse.data.size()>0){
						shopping_mall_option1.setText(mResponse.data.get(0).cateName);
						this.cateId1 = mResponse.data.get(0).cateId;
						BitmapUtil.display(ShoppingMallActivity.this, shopping_mall_option1_img, mResponse.data.get(0).picUrl);
						shopping_mall_rela1.setOnClickListener(this);
					}
					if(mResponse.data.size()>1){
						shopping_mall_option2.setText(mResponse.data.get(1).cateName);
						this.cateId2 = mResponse.data.get(1).cateId;
						BitmapUtil.display(ShoppingMallActivity.this, shopping_mall_option2_img, mResponse.data.get(1).picUrl);
						shopping_mall_rela2.setOnClickListener(this);
					}
					if(mResponse.data.size()>2){
						shopping_mall_option3.setText(mResponse.data.get(2).cateName);
						this.cateId3 = mResponse.data.get(2).cateId;
						BitmapUtil.display(ShoppingMallActivity.this, shopping_mall_option3_img, mResponse.data.get(2).picUrl);
						shopping_mall_rela3.setOnClickListener(this);
					}
					if(mResponse.data.size()>3){
						shopping_mall_option4.setText(mResponse.data.get(3).cateName);
						this.cateId4 = mResponse.data.get(3).cateId;
						BitmapUtil.display(ShoppingMallActivity.this, shopping_mall_option4_img, mResponse.data.get(3).picUrl);
						shopping_mall_rela4.setOnClickListener(this);
					}
					if(mResponse.data.size()>4){
						shopping_mall_option5.setText(mResponse.data.get(4).cateName);
						this.cateId5 = mResponse.data.get(4).cateId;
						BitmapUtil.display(ShoppingMallActivity.this, shopping_mall_option5_img, mResponse.data.get(4).picUrl);
						shopping_mall_rela5.setOnClickListener(this);
					}
					if(mResponse.data.size()>5){
						shopping_mall_option6.setText(mResponse.data.get(5).cateName);
						this.cateId6 = mResponse.data.get(5).cateId;
						BitmapUtil.display(ShoppingMallActivity.this, shopping_mall_option6_img, mResponse.data.get(5).picUrl);
						shopping_mall_rela6.setOnClickListener(this);
					}
					if(mResponse.data.size()>6){
						shopping_mall_option7.setText(mResponse.data.get(6).cateName);
						this.cateId7 = mResponse.data.get(6).cateId;
						BitmapUtil.display(ShoppingMallActivity.this, shopping_mall_option7_img, mResponse.data.get(6).picUrl);
						shopping_mall_rela7.setOnClickListener(this);
					}
					if(mResponse.data.size()>7){
						shopping_mall_option8.setText(mResponse.data.get(7).cateName);
						this.cateId8 = mResponse.data.get(7).cateId;
						BitmapUtil.display(ShoppingMallActivity.this, shopping_mall_option8_img, mResponse.data.get(7).picUrl);
						shopping_mall_rela8.setOnClickListener(this);
					}
				} else {
					CustomToast.showToast(context, mResponse.info);
				}
				
				// Chained after every non-null category reply, successful or not, so the carousel
				// loads even when the categories failed.
				requestDataImg();
			}else{
				GetCommentedInfoListResponse mResponse = (GetCommentedInfoListResponse) response;
				if ("1".equals(mResponse.decode)) {
					// A null data list skips the carousel; the loader is configured before
					// initialize builds the carousel image views.
					if(mResponse.data != null){
						for(int i=0;i<mResponse.data.size();i++){
							imageUrls.add(mResponse.data.get(i).imageUrl);
							url.add(mResponse.data.get(i).url);
						}
						configImageLoader();
				        //轮播图加载
						initialize();
					}
					
				}
				
				//隐藏加载图标
				if (pdLoading.isShowing()) {
					pdLoading.dismiss();
				}
			}
			
		}		
	}

	/**
	 * A failure shows the error toast only if the dialog was showing. No next request is chained
	 * here, so a failed category request also leaves the carousel empty.
	 */
	@Override
	public void failedListener(Throwable ex) {
		//显示网络请求失败
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}		
	}
}
