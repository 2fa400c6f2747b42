package com.lantelin.sc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.ZXingDemo.CaptureActivity;
import com.lantelin.sc.appointment.ScrapActivity;
import com.lantelin.sc.appointment.SellCarActivity;
import com.lantelin.sc.appointment.VIPTransferActivity;
import com.lantelin.sc.buycar.BuyCarActivity;
import com.lantelin.sc.buycar.BuyCarInfoActivity;
import com.lantelin.sc.buycar.adapter.BuyCarAdapter;
import com.lantelin.sc.home.MessageMenuActivity;
import com.lantelin.sc.home.SearchActivity;
import com.lantelin.sc.mine.MerchantCAActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.BuyCarListRequest;
import com.lantelin.sc.net.request.GetCommentedInfoListRequest;
import com.lantelin.sc.net.request.NoReadingMessageRequest;
import com.lantelin.sc.net.request.NoReadingRequest;
import com.lantelin.sc.net.request.UserInfoRequest;
import com.lantelin.sc.net.response.BuyCarResponse;
import com.lantelin.sc.net.response.GetCommentedInfoListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserInfoResponse;
import com.lantelin.sc.serve.AccessSearchActivity;
import com.lantelin.sc.serve.AuthenticateActivity;
import com.lantelin.sc.serve.InventoryQueryActivity;
import com.lantelin.sc.serve.PropertyManagementActivity;
import com.lantelin.sc.serve.ServeWebActivity;
import com.lantelin.sc.shopping.MemberCenterActivity;
import com.lantelin.sc.shopping.viewpage.lib.CycleViewPager;
import com.lantelin.sc.start.LoginActivity;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.HomeScrollView;
import com.lantelin.sc.util.PicassoImageLoader;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.vo.BuyCar;
import com.lantelin.sc.vo.CommentedInfo;
import com.lantelin.sc.vo.ShopImage;
import com.lantelin.sc.vo.Users;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener,
        ViewPager.OnPageChangeListener {
    private ViewPager adViewPager;
    private Context context;
    private CustomProgressDialog pdLoading;
    private AsyncHttp mAsyncHttp;
    private ViewPager viewPager;
    private ViewGroup group;
    private TextView see_car_count, see_more, see_more_bottom;
    private TextView home_yhq_more;
    private ImageView tv_message, tv_qr_code;
    private int count, index;
    private LinearLayout home_lin2;
    private LinearLayout linear01;
    private LinearLayout linear02;
    private ListView yuq_lvl;
    public static final int CHANGE_BANNER = 1;
    private TextView message_content;
    private EditText search_edit;
    private FrameLayout viewPagerLayout;
    private CycleViewPager cycleViewPager;
    private ImageView imageView;
    private ImageView[] imageViews;
    private ImageView[] tips;
    //当前ViewPager显示子页号
    private AtomicInteger atomicInteger = new AtomicInteger(0);
    private AdPageAdapter adapter;
    private RelativeLayout home_viptransfer, home_sellcar, home_scrap, home_qrd, home_kc, home_hxsc;
    private Banner home_banner;
    private int next = 0;
    private List<View> gridViewlist = new ArrayList<View>();
    private List<Map<String, Object>> listView;
    private int pageNumber = 1;
    private int pageCount = 0;
    private int page = 0;
    private String caa = "";
    private String agencyflag;
    //网页地址
    private List<String> url = new ArrayList<String>();
    //图片地址
    private List<String> imageUrls = new ArrayList<String>();
    private List<ShopImage> infos = new ArrayList<ShopImage>();
    private List<ImageView> views = new ArrayList<ImageView>();
    public static String SELLCARSWITCH = "";
    //二手市场广告 数据集合
    private List<CommentedInfo> imgList;
    private int[] imgIdArray;
    private List<BuyCar> listcar = new ArrayList<BuyCar>();
    private BuyCarAdapter adaptercar;
    private RelativeLayout home_rela_search;
    private int pageIndex = 1;
    private int pageNumbers = 10;
    private int isshow = 0;
    private String content = "";
    private String content1 = "";
    private HomeScrollView home_scollview;
    private int flag = 0;
    private RelativeLayout re_dian;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        context = HomeActivity.this;
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();

        GetCommentedInfoListRequest getCommentedInfoListRequest = new GetCommentedInfoListRequest(context);
        getCommentedInfoListRequest.type = "1008";
        mAsyncHttp.postData(getCommentedInfoListRequest);
    }

    //type=1011 1012
    private void requstData3(String type) {
        isshow = 3;
        GetCommentedInfoListRequest getCommentedInfoListRequest = new GetCommentedInfoListRequest(context);
        getCommentedInfoListRequest.type = type;//1011 1012
        mAsyncHttp.postData(getCommentedInfoListRequest);
    }

    private void requestData() {
        isshow = 1;
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String timestamp = d.format(date);
        String sign = "CarService.carsList" + timestamp + "YOUR_SIGN_SECRET";
        sign = StringUtils.encrypt(sign);
        BuyCarListRequest buyCarListRequest = new BuyCarListRequest(this);
        buyCarListRequest.timestamp = timestamp;
        buyCarListRequest.sign = sign.toUpperCase();
        buyCarListRequest.method = "CarService.carsList";
        buyCarListRequest.pageNumber = pageNumbers + "";
        buyCarListRequest.pageIndex = pageIndex + "";
        buyCarListRequest.brand = "";
        buyCarListRequest.mobel = "";
        buyCarListRequest.price_min = "";
        buyCarListRequest.price_max = "";
        buyCarListRequest.params17_min = "";
        buyCarListRequest.params17_max = "";
        buyCarListRequest.year_min = "";
        buyCarListRequest.year_max = "";
        buyCarListRequest.putawayDay_min = "";
        buyCarListRequest.putawayDay_max = "";
        buyCarListRequest.color = "";
        buyCarListRequest.capacity = "";
        buyCarListRequest.priceStatusID = "";
        buyCarListRequest.loanFlag = "";
        buyCarListRequest.greenClass = "";
        buyCarListRequest.gearbox = "";
        buyCarListRequest.servicetype1 = "";
        buyCarListRequest.servicetype2 = "";
        buyCarListRequest.servicetype3 = "";
        buyCarListRequest.servicetype4 = "";
        buyCarListRequest.isHaveImage = "";
        buyCarListRequest.basicstatus = "";
        buyCarListRequest.sortColumn = "";
        buyCarListRequest.sortType = "";
        mAsyncHttp.postData(buyCarListRequest);
    }

    private void requestData2() {
        isshow = 2;
        UserInfoRequest userInfoRequest = new UserInfoRequest(context);
        userInfoRequest.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(userInfoRequest);
    }

    private void requestData4() {
        isshow = 5;
        NoReadingRequest request = new NoReadingRequest(context);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    private void requestData5() {
        isshow = 6;
        NoReadingMessageRequest request = new NoReadingMessageRequest(context);
        request.userid = PreManager.instance(context).getUserId();
        if (!"null".equals(PreManager.instance(context).getAgencyId())) {
            request.agencyid = PreManager.instance(context).getAgencyId();
        } else {
            request.agencyid = "";
        }
        mAsyncHttp.postData(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * 初始化轮播图的数据
     */
    private void initialize() {
        // 从网络加载数据
        for (int i = 0; i < imageUrls.size(); i++) {
            ShopImage info = new ShopImage();
            info.setImgUrl(imageUrls.get(i));
            info.setUrl(url.get(i));
            infos.add(info);
        }
        //轮播初始化
        home_banner.setBannerStyle(1);
        //设置图片加载器
        home_banner.setImageLoader(new PicassoImageLoader());
        //设置图片集合
        home_banner.setImages(imageUrls);
        //设置banner动画效果
        home_banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        home_banner.isAutoPlay(true);
        //设置轮播时间
        home_banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        home_banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        home_banner.start();
        home_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(HomeActivity.this, ServeWebActivity.class);
                intent.putExtra("title", "最新资讯");
                intent.putExtra("id", "");
                intent.putExtra("url", infos.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    @SuppressLint({"CutPasteId", "InlinedApi"})
    public void initView() {
        home_banner = (Banner) findViewById(R.id.home_banner);
        findViewById(R.id.home_buycar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(PreManager.instance(context).getUserId())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, BuyCarActivity.class));
                }
            }
        });
        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        //根据屏幕高度设置应用的中间布局图的高度
        home_lin2 = (LinearLayout) findViewById(R.id.home_lin2);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) home_lin2.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = dm2.heightPixels * 3 / 6;// 高度设为屏幕高度的一半
        home_lin2.setLayoutParams(linearParams);
        home_viptransfer = (RelativeLayout) findViewById(R.id.home_viptransfer);
        home_viptransfer.setOnClickListener(this);
        home_sellcar = (RelativeLayout) findViewById(R.id.home_sellcar);
        home_sellcar.setOnClickListener(this);
        home_scrap = (RelativeLayout) findViewById(R.id.home_scrap);
        home_scrap.setOnClickListener(this);
        home_kc = (RelativeLayout) findViewById(R.id.home_kc);
        home_kc.setOnClickListener(this);
        home_qrd = (RelativeLayout) findViewById(R.id.home_qrd);
        home_qrd.setOnClickListener(this);
        home_hxsc = (RelativeLayout) findViewById(R.id.home_hxsc);
        home_hxsc.setOnClickListener(this);
        home_scollview = (HomeScrollView) findViewById(R.id.home_scollview);
        home_scollview.setOnTouchListener(new ScrollOnTonchListener());
        home_rela_search = (RelativeLayout) findViewById(R.id.home_rela_search);
        home_rela_search.bringToFront();
        message_content = (TextView) findViewById(R.id.message_content);
        yuq_lvl = (ListView) findViewById(R.id.yuq_lv);
        yuq_lvl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                startActivity(new Intent(context, BuyCarInfoActivity.class).putExtra("carsID", listcar.get(position).carsID));
            }
        });
        see_car_count = (TextView) findViewById(R.id.see_car_count);
        see_more = (TextView) findViewById(R.id.see_more);
        see_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(PreManager.instance(context).getUserId())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, BuyCarActivity.class));
                }
            }
        });
        see_more_bottom = (TextView) findViewById(R.id.see_more_bottom);
        see_more_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(PreManager.instance(context).getUserId())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, BuyCarActivity.class));
                }
            }
        });
        //消息
        tv_message = (ImageView) findViewById(R.id.tv_message);
        tv_message.setOnClickListener(this);
        //查询
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_edit.setOnClickListener(this);
        //二维码扫描
        tv_qr_code = (ImageView) findViewById(R.id.tv_qr_code);
        tv_qr_code.setOnClickListener(this);

        linear01 = (LinearLayout) findViewById(R.id.view_pager_content);
        linear02 = (LinearLayout) findViewById(R.id.viewGroup1);
        listView = new ArrayList<Map<String, Object>>();

        adViewPager = new ViewPager(this);
        //屏幕宽度
        int windowwidth = dm2.widthPixels;
        //屏幕高度
        int windowhight = dm2.heightPixels;

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(windowwidth, windowhight * 3 / 11);
        adViewPager.setLayoutParams(params);
        linear01.addView(adViewPager);
        group = (ViewGroup) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPagerLayout = (FrameLayout) findViewById(R.id.viewPagerLayout);
        agencyflag = PreManager.instance(context).getAgency();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //消息中心
            case R.id.tv_message:
                if ("".equals(PreManager.instance(context).getUserId())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    message_content.setVisibility(View.GONE);
                    Intent intent = new Intent(HomeActivity.this, MessageMenuActivity.class);
                    intent.putExtra("c1", content);
                    intent.putExtra("c2", content1);
                    content = "0";
                    content1 = "0";
                    startActivity(intent);
                }
                break;
            //搜索按钮
            case R.id.search_edit:
                if ("".equals(PreManager.instance(context).getUserId())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, SearchActivity.class));
                }
                break;
            case R.id.tv_qr_code:
                if ("".equals(PreManager.instance(context).getUserId())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    //判断是否有权限
                    if ("H".equals(PreManager.instance(context).getUserType())) {
                        //打开扫描界面扫描条形码或二维码
                        Intent openCameraIntent = new Intent(HomeActivity.this, CaptureActivity.class);
                        startActivity(openCameraIntent);
                    } else {
                        CustomToast.showToast(context, "您没有核销权限");
                    }
                }
                break;
            case R.id.home_viptransfer:
                if ("".equals(PreManager.instance(context).getUserId())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, VIPTransferActivity.class));
                }
                break;
            case R.id.home_sellcar:
                if ("".equals(PreManager.instance(context).getUserId())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, SellCarActivity.class));
                }
                break;
            case R.id.home_scrap:
                if ("".equals(PreManager.instance(context).getUserId())) {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, ScrapActivity.class));
                }
                break;
            case R.id.home_qrd:
                startActivity(new Intent(HomeActivity.this, AccessSearchActivity.class));
                break;
            case R.id.home_kc:
                Intent intent = new Intent(HomeActivity.this, InventoryQueryActivity.class);
                startActivity(intent);
                break;
            case R.id.home_hxsc:
                Intent intent1 = new Intent(HomeActivity.this, ServeWebActivity.class);
                intent1.putExtra("title", "花乡市场官网");
                intent1.putExtra("id", "");
                intent1.putExtra("url", "http://m.trade-market.example/index.html");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void initCirclePoint() {
        System.out.println("initCirclePoint()");
        imageViews = new ImageView[gridViewlist.size()];
        // 广告栏的小圆点图标
        for (int i = 0; i < gridViewlist.size(); i++) {
            // 创建一个ImageView, 并设置宽高. 将该对象放入到数组中
            imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(17, 17);
            params.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(params);
            imageViews[i] = imageView;
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.icon_scoll_yellow);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.dark_dot);
            }
            linear02.addView(imageViews[i]);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void getView1() {
        agencyflag = PreManager.instance(context).getAgency();
        if ("1".equals(SELLCARSWITCH)) {
            if ("1".equals(agencyflag)) {
                int[] array = {
                    R.drawable.index1, R.drawable.index2,
                    R.drawable.index3, R.drawable.menu_3,
                    R.drawable.index5,
                    R.drawable.menu_1,
                    R.drawable.menu_2, R.drawable.menu_4,
                    R.drawable.index4,
                    R.drawable.menu_5, R.drawable.menu_6,
                    R.drawable.menu_7, R.drawable.menu_8,
                    R.drawable.menu_10,
                    R.drawable.menu_11, R.drawable.menu_12,
                    R.drawable.menu_9,
                    R.drawable.menu_14,
                    R.drawable.menu_15
                };
                String[] title = {
                    "在线选车", "预约卖车",
                    "预约过户", "花乡市场官网",
                    "2SC会员中心",
                    "图解花乡",
                    "地图线路导航", "过户交易流程",
                    "车记录查询",
                    "库存实时查询", "迁入地政策查询",
                    "指标摇号查询", "车辆违章查询",
                    "商户库存查询", "商户入库查询",
                    "商户2SC卡查询",
                    "车记录查询",
                    "商户物业报修"
                };
                for (int i = 0; i < array.length - 1; i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("text", title[i]);
                    map.put("image", array[i]);
                    listView.add(map);
                }
                getGridView();
            } else {
                int[] array = {
                    R.drawable.index1, R.drawable.index2,
                    R.drawable.index3, R.drawable.menu_3,
                    R.drawable.index5,
                    R.drawable.menu_1,
                    R.drawable.menu_2, R.drawable.menu_4,
                    R.drawable.index4,
                    R.drawable.menu_5, R.drawable.menu_6,
                    R.drawable.menu_7, R.drawable.menu_8,
                    R.drawable.menu_10_disabled,
                    R.drawable.menu_11_disabled, R.drawable.menu_12_disabled,
                    R.drawable.menu_9_disabled,
                    R.drawable.menu_14_disabled,
                    R.drawable.menu_15
                };
                String[] title = {
                    "在线选车", "预约卖车",
                    "预约过户", "花乡市场官网",
                    "2SC会员中心",
                    "图解花乡",
                    "地图线路导航", "过户交易流程",
                    "车记录查询",
                    "库存实时查询", "迁入地政策查询",
                    "指标摇号查询", "车辆违章查询",
                    "商户库存查询", "商户入库查询",
                    "商户2SC卡查询",
                    "车记录查询",
                    "商户物业报修"
                };
                for (int i = 0; i < array.length - 1; i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("text", title[i]);
                    map.put("image", array[i]);
                    listView.add(map);
                }
                getGridView();
            }
        } else {
            if ("1".equals(agencyflag)) {
                int[] array = {
                    R.drawable.index2, R.drawable.index3,
                    R.drawable.menu_3,
                    R.drawable.index5,
                    R.drawable.menu_1,
                    R.drawable.menu_2, R.drawable.menu_4,
                    R.drawable.index4,
                    R.drawable.menu_5, R.drawable.menu_6,
                    R.drawable.menu_7, R.drawable.menu_8,
                    R.drawable.menu_10,
                    R.drawable.menu_11, R.drawable.menu_12,
                    R.drawable.menu_9,
                    R.drawable.menu_14,
                    R.drawable.menu_15
                };
                String[] title = {
                    "预约卖车",
                    "预约过户", "花乡市场官网",
                    "2SC会员中心",
                    "图解花乡",
                    "地图线路导航", "过户交易流程",
                    "车记录查询",
                    "库存实时查询", "迁入地政策查询",
                    "指标摇号查询", "车辆违章查询",
                    "商户库存查询", "商户入库查询",
                    "商户2SC卡查询",
                    "车记录查询",
                    "商户物业报修"
                };
                for (int i = 0; i < array.length - 1; i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("text", title[i]);
                    map.put("image", array[i]);
                    listView.add(map);
                }
                getGridView();
            } else {
                int[] array = {
                    R.drawable.index2, R.drawable.index3,
                    R.drawable.menu_3,
                    R.drawable.index5,
                    R.drawable.menu_1,
                    R.drawable.menu_2, R.drawable.menu_4,
                    R.drawable.index4,
                    R.drawable.menu_5, R.drawable.menu_6,
                    R.drawable.menu_7, R.drawable.menu_8,
                    R.drawable.menu_10_disabled,
                    R.drawable.menu_11_disabled, R.drawable.menu_12_disabled,
                    R.drawable.menu_9_disabled,
                    R.drawable.menu_14_disabled,
                    R.drawable.menu_15
                };
                String[] title = {
                    "预约卖车",
                    "预约过户", "花乡市场官网",
                    "2SC会员中心",
                    "图解花乡",
                    "地图线路导航", "过户交易流程",
                    "车记录查询",
                    "库存实时查询", "迁入地政策查询",
                    "指标摇号查询", "车辆违章查询",
                    "商户库存查询", "商户入库查询",
                    "商户2SC卡查询",
                    "车记录查询",
                    "商户物业报修"
                };
                for (int i = 0; i < array.length - 1; i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("text", title[i]);
                    map.put("image", array[i]);
                    listView.add(map);
                }
                getGridView();
            }
        }
    }

    private void getGridView() {
        boolean success = true;
        while (success) {
            int result = next + 8;
            System.out.println("result" + result);
            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                GridView view = new GridView(this);
                view.setNumColumns(4);
                List<Map<String, Object>> listgrid = new ArrayList<Map<String, Object>>();
                for (int i = next; i < (result); i++) {
                    listgrid.add(listView.get(i));
                }
                view.setAdapter(new MyAdapter(listgrid));
                next = result;
                gridViewlist.add(view);
            } else {
                if (result - listView.size() <= 8) {
                    System.out.println("剩余多少" + (result - listView.size()));
                    List<Map<String, Object>> listgrid = new ArrayList<Map<String, Object>>();
                    for (int i = next; i < listView.size(); i++) {
                        listgrid.add(listView.get(i));
                    }
                    GridView view = new GridView(this);
                    view.setNumColumns(4);
                    view.setAdapter(new MyAdapter(listgrid));
                    next = listView.size() - 1;
                    gridViewlist.add(view);
                } else {
                    System.out.println("执行了这这句话");
                }
                success = false;
            }
        }
        adapter = new AdPageAdapter(gridViewlist);
    }

    private void initViewGroup() {
        if (imgList == null) {
            return;
        }
        count = imgList.size();
        tips = new ImageView[count];
        group.removeAllViews();
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(17, 17));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.icon_scoll_yellow);
            } else {
                tips[i].setBackgroundResource(R.drawable.dark_dot);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(17, 17));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            group.addView(imageView, layoutParams);
        }
        viewPager.setAdapter(new HomeAdapter());
        viewPager.setOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(imgList.size() + 100);
    }

    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.icon_scoll_yellow);
            } else {
                tips[i].setBackgroundResource(R.drawable.dark_dot);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        setImageBackground(position % imgList.size());
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    //回调
    @Override
    public void finishListener(Response response) {
        if (response != null) {
            if (isshow == 0) {
                GetCommentedInfoListResponse r = (GetCommentedInfoListResponse) response;
                if ("1".equals(r.decode)) {
                    if (r.data != null) {
                        for (int i = 0; i < r.data.size(); i++) {
                            imageUrls.add(r.data.get(i).imageUrl);
                            url.add(r.data.get(i).url);
                            SELLCARSWITCH = r.data.get(i).sellCarSwitch;
                        }
                        initialize();
                        requestData2();
                    }
                }
                if (pdLoading.isShowing()) {
                    pdLoading.dismiss();
                }
            } else if (isshow == 2) {
                UserInfoResponse r = (UserInfoResponse) response;
                if ("1".equals(r.decode)) {
                    List<Users> data = r.data;
                }
                getView1();
                initCirclePoint();
                adViewPager.setAdapter(adapter);
                adViewPager.setOnPageChangeListener(new AdPageChangeListener());
                //关于消息的
                requestData4();
            } else if (isshow == 3) {
                GetCommentedInfoListResponse r = (GetCommentedInfoListResponse) response;
                if ("1".equals(r.decode)) {
                    if (r.data != null) {
                        Intent intent1 = new Intent(this, ServeWebActivity.class);
                        if (index == 1011) {
                            intent1.putExtra("title", "图解花乡");
                        } else {
                            intent1.putExtra("title", "过户交易流程");
                        }
                        intent1.putExtra("id", "");
                        intent1.putExtra("url", r.data.get(0).url);
                        startActivity(intent1);
                    }
                }
            } else if (isshow == 5) {
                if ("0".equals(response.decode)) {
                    content = response.decode;
                    message_content.setVisibility(View.GONE);
                } else if ("-1".equals(response.decode)) {
                    message_content.setVisibility(View.GONE);
                } else {
                    content = response.decode;
                    message_content.setVisibility(View.VISIBLE);
                }
                requestData5();
            } else if (isshow == 6) {
                if ("0".equals(response.decode)) {
                    content1 = response.decode;
                    if ("0".equals(content)) {
                        message_content.setVisibility(View.GONE);
                    } else {
                        message_content.setText(content);
                    }
                } else if ("-1".equals(response.decode)) {
                    message_content.setVisibility(View.GONE);
                } else {
                    content1 = response.decode;
                    int int1 = "".equals(content) ? 0 : Integer.parseInt(content);
                    int int2 = Integer.parseInt(response.decode);
                    message_content.setText("" + (int1 + int2));
                    message_content.setVisibility(View.VISIBLE);
                }
                //正在销售的车辆
                requestData();
            } else {
                //二手车正在销售列表
                BuyCarResponse r = (BuyCarResponse) response;
                if ("1".equals(r.status)) {
                    if (page <= 1) {
                        listcar.clear();
                    }
                    if (r.response != null) {
                        pageCount = r.response.data.pageCount;
                        pageIndex = r.response.data.pageIndex;
                        for (int i = 0; i < r.response.data.cars.size(); i++) {
                            listcar.add(r.response.data.cars.get(i));
                        }
                        if (page > 1) {
                            adapter.notifyDataSetChanged();
                        } else {
                            setAdapterList();
                        }

                    } else {
                        CustomToast.showToast(context, r.info);
                    }
                } else {
                    CustomToast.showToast(context, r.info);
                }
                see_car_count.setText("正在销售：" + (pageCount * 10) + "辆车");
            }
        }
    }
    private void setAdapterList() {
        adaptercar = new BuyCarAdapter(context, listcar, 1, this, "HomeActivity");
        yuq_lvl.setAdapter(adaptercar);
    }
    @Override
    public void failedListener(Throwable arg0) {
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        if (isshow == 0) {
            return GetCommentedInfoListResponse.class;
        } else if (isshow == 2) {
            return UserInfoResponse.class;
        } else if (isshow == 3) {
            return GetCommentedInfoListResponse.class;
        } else if (isshow == 5) {
            return Response.class;
        } else {
            return BuyCarResponse.class;
        }
    }

    @Override
    public void startListener() {

    }

    /**
     * 首页宫格菜单的适配器
     */
    @SuppressLint("InflateParams")
    private class MyAdapter extends BaseAdapter {

        List<Map<String, Object>> listgrid;

        private MyAdapter(List<Map<String, Object>> listViews) {
            this.listgrid = listViews;
        }

        @Override
        public int getCount() {
            return listgrid.size();
        }

        @Override
        public Object getItem(int arg0) {
            return listgrid.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            agencyflag = PreManager.instance(context).getAgency();
            View view = getLayoutInflater().inflate(R.layout.grid_view_item, null);
            ImageView getViewLinear = (ImageView) (view.findViewById(R.id.getViewLinear));
            RelativeLayout grid_view_lin1 = (RelativeLayout) (view.findViewById(R.id.grid_view_lin1));
            final TextView tv_Linear = (TextView) (view.findViewById(R.id.tv_Linear));
            getViewLinear.setBackgroundResource(Integer.parseInt(listgrid.get(position).get("image").toString()));
            tv_Linear.setText(listgrid.get(position).get("text").toString());
            grid_view_lin1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if ("图解花乡".equals(tv_Linear.getText().toString())) {
                        index = 1011;
                        requstData3("1011");
                    } else if ("地图线路导航".equals(tv_Linear.getText().toString())) {
                        Intent intent2 = new Intent(HomeActivity.this, ServeWebActivity.class);
                        intent2.putExtra("title", "地图线路导航");
                        intent2.putExtra("id", "");
                        intent2.putExtra("url", "http://map.qq.com/m/place/info/pointx=116.3088&pointy=39.83103&level=16&word=%E5%8C%97%E4%BA%AC%E5%B8%82%E6%97%A7%E6%9C%BA%E5%8A%A8%E8%BD%A6%E4%BA%A4%E6%98%93%E5%B8%82%E5%9C%BA&addr=%E5%8C%97%E4%BA%AC%E5%B8%82%E4%B8%B0%E5%8F%B0%E5%8C%BA%E5%8D%97%E5%9B%9B%E7%8E%AF%E8%A5%BF%E8%B7%AF123%E5%8F%B7?from=wap-map1.0&referer=weixinmp_profile");
                        startActivity(intent2);
                    } else if ("过户交易流程".equals(tv_Linear.getText().toString())) {
                        index = 1012;
                        requstData3("1012");
                    } else if ("花乡市场官网".equals(tv_Linear.getText().toString())) {
                        Intent intent3 = new Intent(HomeActivity.this, ServeWebActivity.class);
                        intent3.putExtra("title", "花乡市场官网");
                        intent3.putExtra("id", "");
                        intent3.putExtra("url", "http://m.trade-market.example/index.html");
                        startActivity(intent3);
                    } else if ("库存实时查询".equals(tv_Linear.getText().toString())) {
                        Intent intent = new Intent(HomeActivity.this, InventoryQueryActivity.class);
                        startActivity(intent);
                    } else if ("迁入地政策查询".equals(tv_Linear.getText().toString())) {
                        startActivity(new Intent(HomeActivity.this, AccessSearchActivity.class));
                    } else if ("指标摇号查询".equals(tv_Linear.getText().toString())) {
                        Intent intent4 = new Intent(HomeActivity.this, ServeWebActivity.class);
                        intent4.putExtra("title", "指标摇号查询");
                        intent4.putExtra("id", "");
                        intent4.putExtra("url", "http://wx.bjjtw.gov.cn/wx/app/weixin/carIndex/applyStatus");
                        startActivity(intent4);
                    } else if ("车辆违章查询".equals(tv_Linear.getText().toString())) {
                        Intent intent5 = new Intent(HomeActivity.this, ServeWebActivity.class);
                        intent5.putExtra("title", "车辆违章查询");
                        intent5.putExtra("id", "");
                        intent5.putExtra("url", "http://tra.wx.t.qq.com/vehicle_query/YOUR_WECHAT_APP_ID?name=vehicle_query&pagetype=102");
                        startActivity(intent5);
                    } else if ("车记录查询".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            if (agencyflag.equals("1")) {
                                startActivity(new Intent(HomeActivity.this, AuthenticateActivity.class));
                            } else {
                                if ("Z".equals(PreManager.instance(context).getUserType())) {
                                    CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
                                } else {
                                    CustomToast.showToast(context, "请认证商户");
                                    Intent intent = new Intent(HomeActivity.this, MerchantCAActivity.class);
                                    intent.putExtra("caa", caa);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else if ("商户库存查询".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            if (agencyflag.equals("1")) {
                                Intent intent6 = new Intent(HomeActivity.this, ServeWebActivity.class);
                                intent6.putExtra("title", "商户库存查询");
                                intent6.putExtra("id", "");
                                intent6.putExtra("url", "http://js.trade-market.example/uss/m/login");
                                startActivity(intent6);
                            } else {
                                if ("Z".equals(PreManager.instance(context).getUserType())) {
                                    CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
                                } else {
                                    CustomToast.showToast(context, "请认证商户");
                                    Intent intent = new Intent(HomeActivity.this, MerchantCAActivity.class);
                                    intent.putExtra("caa", caa);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else if ("商户入库查询".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            if (agencyflag.equals("1")) {
                                Intent intent7 = new Intent(HomeActivity.this, ServeWebActivity.class);
                                intent7.putExtra("title", "商户入库查询");
                                intent7.putExtra("id", "");
                                intent7.putExtra("url", "http://pg.trade-market.example/ssc/maker.html");
                                startActivity(intent7);
                            } else {
                                if ("Z".equals(PreManager.instance(context).getUserType())) {
                                    CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
                                } else {
                                    CustomToast.showToast(context, "请认证商户");
                                    Intent intent = new Intent(HomeActivity.this, MerchantCAActivity.class);
                                    intent.putExtra("caa", caa);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else if ("商户2SC卡查询".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            if (agencyflag.equals("1")) {
                                Intent intent8 = new Intent(HomeActivity.this, ServeWebActivity.class);
                                intent8.putExtra("title", "商户2SC卡查询");
                                intent8.putExtra("id", "");
                                intent8.putExtra("url", "http://old.trade-market.example/card/m/index.jsp");
                                startActivity(intent8);
                            } else {
                                if ("Z".equals(PreManager.instance(context).getUserType())) {
                                    CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
                                } else {
                                    CustomToast.showToast(context, "请认证商户");
                                    Intent intent = new Intent(HomeActivity.this, MerchantCAActivity.class);
                                    intent.putExtra("caa", caa);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else if ("优惠券".equals(tv_Linear.getText().toString())) {
                        // 优惠券不做处理
                    } else if ("商户物业报修".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            if (agencyflag.equals("1")) {
                                startActivity(new Intent(HomeActivity.this, PropertyManagementActivity.class));
                            } else {
                                if ("Z".equals(PreManager.instance(context).getUserType())) {
                                    CustomToast.showToast(context, "您目前是物业工作人员，不能认证商户");
                                } else {
                                    CustomToast.showToast(context, "请认证商户");
                                    Intent intent = new Intent(HomeActivity.this, MerchantCAActivity.class);
                                    intent.putExtra("caa", caa);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else if ("在线选车".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            startActivity(new Intent(HomeActivity.this, BuyCarActivity.class));
                        }
                    } else if ("预约卖车".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            startActivity(new Intent(HomeActivity.this, SellCarActivity.class));
                        }
                    } else if ("预约过户".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            startActivity(new Intent(HomeActivity.this, VIPTransferActivity.class));
                        }
                    } else if ("车记录查询".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            startActivity(new Intent(HomeActivity.this, AuthenticateActivity.class));
                        }
                    } else if ("2SC会员中心".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            startActivity(new Intent(HomeActivity.this, MemberCenterActivity.class));
                        }
                    } else if ("在线选车".equals(tv_Linear.getText().toString())) {
                        if ("".equals(PreManager.instance(context).getUserId())) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            startActivity(new Intent(HomeActivity.this, BuyCarActivity.class));
                        }
                    }
                }
            });
            return view;
        }
    }

    private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

        //当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        //当当前页面被滑动时调用
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        //当新的页面被选中时调用
        @Override
        @SuppressLint("NewApi")
        public void onPageSelected(int position) {
            System.out.println("onPageSelected");
            //把当前索引赋给原子对象
            HomeActivity.this.atomicInteger.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.icon_scoll_yellow);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.dark_dot);
                }
            }

        }
    }

    private final class AdPageAdapter extends PagerAdapter {
        private List<View> views = null;

        /**
         * 初始化数据源
         *
         * @param views
         */
        public AdPageAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * 将当前视图移除
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        /**
         * 获取当前窗体界面数
         */
        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * 初始化position位置的界面
         */
        @Override
        public Object instantiateItem(View arg0, int position) {
            ((ViewPager) arg0).addView(views.get(position), 0);
            return views.get(position);
        }

        /**
         * 判断是否由对象生成界面
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }
    }

    public class HomeAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {// 必须实现的方法
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View mInflate = LayoutInflater.from(context).inflate(R.layout.item_image, null);

            ImageView image = (ImageView) mInflate.findViewById(R.id.image);
            BitmapUtil.display(context, image, imgList.get(position).imageUrl);
            ((ViewPager) container).addView(mInflate);
            image.setOnClickListener(new PosterClickListener(position % count));
            return mInflate;
        }
    }

    /**
     * 轮播图片监听
     */
    class PosterClickListener implements View.OnClickListener {
        private int position;

        //传参
        public PosterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(HomeActivity.this, ServeWebActivity.class);
            intent.putExtra("title", "最新活动");
            intent.putExtra("id", "");
            intent.putExtra("url", imgList.get(position).url);
            startActivity(intent);
        }
    }

    class ScrollOnTonchListener implements View.OnTouchListener {
        @SuppressLint({"NewApi", "ClickableViewAccessibility"})
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    int scrollY = home_scollview.getScrollY(); // 滑动条的Y坐标
                    int height = home_scollview.getHeight();
                    if (scrollY <= 0) {
                        flag++;
                        if (flag % 3 == 0) {
                            home_rela_search.setBackgroundResource(R.color.app_seacher_home);
                        }
                    } else {
                        home_rela_search.setBackgroundResource(R.color.app_green);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return false;
        }
    }
}
