/*
 * Shows a paged list of cars from the remote CarService.carsList call in either a pull-to-refresh
 * list or a grid, with a right-hand filter drawer, two popup menus, two sort tabs and a comparison
 * basket. Every filter, sort or paging action only changes fields of this activity and then calls
 * requestData, which copies those fields into one BuyCarListRequest and posts it through
 * AsyncHttp. The reply comes back through finishListener or failedListener, which clear, append to
 * or rebind the shared list and hide or show the empty-state view. pageIndex and the index flag
 * carry paging state from the request to its reply, so callers set them before requesting. Cars
 * chosen for comparison go into the static listContrast, whose size drives the badge and picks
 * which comparison screen opens.
 */
package com.lantelin.sc.buycar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.buycar.adapter.BuyCarAdapter;
import com.lantelin.sc.buycar.adapter.BuyCarColorAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.BuyCarListRequest;
import com.lantelin.sc.net.response.BuyCarResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.vo.BuyCar;
import com.lantelin.sc.widget.RangeSeekBar;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is the click listener for its own views, the AsyncHttp callback target (start,
 * finish, failed and response class) and the range listener for both seek bars. Both adapters are
 * also handed this activity, and onClick(int, int) handles the coded item actions. None of these
 * callbacks send a request unless the handler calls requestData itself.
 */
public class BuyCarActivity extends BaseActivity implements View.OnClickListener,
        AsyncHttp.AsyncHttpListener, RangeSeekBar.OnRangeChangedListener {

    /**
     * Rows currently shown. The same list instance is passed to every new BuyCarAdapter, so
     * clearing or appending here changes what the adapter shows once it is notified. Item clicks
     * in both views look cars up here by position, so it must match the adapter's rows.
     */
    private List<BuyCar> list = new ArrayList<BuyCar>();
    /**
     * Rebuilt by setAdapterList on every first-page reply and every empty result. It stays null
     * until the first reply arrives; finishListener checks for null before one of its notify
     * calls.
     */
    private BuyCarAdapter adapter;

    // 对比集合
    public static ArrayList<BuyCar> listContrast = new ArrayList<BuyCar>();
    /**
     * Created once in onCreate with this activity as listener. The loading dialog's cancel handler
     * calls cancelPost on it.
     */
    private AsyncHttp mAsyncHttp;
    /**
     * Shown by startListener and dismissed by both result callbacks. failedListener shows its
     * error toast only while this dialog is still visible, so its state at failure time matters.
     */
    private CustomProgressDialog pdLoading;
    private Handler mHandler;
    private ImageView buycar_left_im;
    private EditText buycar_edit;
    private TextView buycar_filtrate_tv;
    private PullToRefreshListView buycar_listview;
    private PullToRefreshGridView buycar_gridview;
    private ImageView buycar_styleswitch;
    private Context context;
    private TextView buycar_tv1;
    private TextView buycar_tv2;
    private TextView buycar_tv3;
    private TextView buycar_tv4;
    private ImageView buycar_top;

    /**
     * Twelve brand tiles in the drawer. Each brand case turns its own tile green and the other
     * eleven black, so at most one tile looks selected.
     */
    private LinearLayout buycar_list_brand_ad, buycar_list_brand_bc,
            buycar_list_brand_bt, buycar_list_brand_bz, buycar_list_brand_bk,
            buycar_list_brand_bl, buycar_list_brand_dz, buycar_list_brand_ft,
            buycar_list_brand_rc, buycar_list_brand_xfl, buycar_list_brand_xtl,
            buycar_list_brand_lk;
    /**
     * Ten body-type chips. buycar_type_bx is the no-limit chip, the one clearBtn turns green.
     */
    private TextView buycar_type_bx, buycar_type_cross, buycar_type_mpv,
            buycar_type_suv, buycar_type_jc, buycar_type_pc, buycar_type_pk,
            buycar_type_kc, buycar_type_tzc, buycar_type_hc;
    /**
     * Six gearbox chips handled as one exclusive group. buycar_type_buxian is the no-limit entry
     * that clearBtn turns green.
     */
    private TextView buycar_type_buxian, buycar_type_zidong,
            buycar_type_shoudong, buycar_type_shouziyiti,
            buycar_type_wujibiansu, buycar_type_chundiandong;
    /**
     * With the six buycar_type_o chips below, these form one exclusive group of fourteen
     * emission-class chips. Any case in the group repaints all fourteen.
     */
    private TextView buycar_type_hb_buxian, buycar_type_guo1, buycar_type_guo2,
            buycar_type_guo3, buycar_type_guosanobd, buycar_type_guo4,
            buycar_type_guo5, buycar_type_huayouqi;

    private TextView buycar_type_o1, buycar_type_o2, buycar_type_o3,
            buycar_type_o4, buycar_type_o5, buycar_type_o6;
    /**
     * Nine listing-age chips. Each sets a putawayDay_min and putawayDay_max pair and forces
     * sortType to "2".
     */
    private TextView buycar_type_day1, buycar_type_day2, buycar_type_day3,
            buycar_type_day4, buycar_type_day5, buycar_type_day6,
            buycar_type_day7, buycar_type_day7max, buycar_type_day7min;

    /**
     * Seven chips that share one exclusive group over six request fields: isHaveImage, basicstatus
     * and the four service flags.
     */
    private TextView buycar_type_youtu, buycar_type_zaishou,
            buycar_type_youxuan, buycar_type_yizhanshi, buycar_type_jiaoyi,
            buycar_type_xianxing, buycar_type_qitabuxian;

    /**
     * requestData reads these three boxes as text each time it runs. Prices get four zeros
     * appended, and capacity values from 1.0 to 8.0 lose their ".0".
     */
    private EditText buycar_price_max, buycar_price_min, buycar_capacity;
    private Button type_clear, type_selected;
    /**
     * Sent as they are in every request. They start as null and become empty strings only when the
     * reset button runs, so earlier requests carry null in these four fields.
     */
    private String buy_time, gls, updateTime, scanNum;

    /**
     * Tapping this opens a comparison screen chosen by how many cars are in listContrast.
     */
    private RelativeLayout buycar_list_contrast_rela;
    /**
     * Empty-state view. It is shown instead of both the list and the grid when a reply brings no
     * cars and the request was not a load-more.
     */
    private RelativeLayout list_none;

    /**
     * Badge showing listContrast's size. onResume and the add-to-compare action update it; it is
     * hidden when the basket is empty.
     */
    private TextView car_content;

    /**
     * Mileage and age range bars. onRangeChanged tells them apart by view id and turns thumb
     * positions into filter strings.
     */
    private RangeSeekBar rsb_buycar_km, rsb_buycar_age;

    /**
     * Filter drawer. It is locked closed in initView and is opened only by the filter tab; the
     * confirm and reset buttons close it.
     */
    private DrawerLayout layout_buycar_drawer;

    /**
     * 0 selects the grid. The style switch, setAdapterList, finishListener, failedListener and the
     * back-to-top button all branch on this value to decide which of the two views to use.
     */
    private int styleIndex = 1; // 1-表示listview的style
    private String type = "0";
    /**
     * Color grid. Its adapter is replaced, not reset, in clearBtn so any selection highlight goes
     * away.
     */
    private GridView buycar_color_gv;
    private BuyCarColorAdapter buyCarColorAdapter;

    // 分页参数
    private int pageCount = 0; // 总的页数
    /**
     * Page sent with the next request. moreData adds one, several handlers set it back to 1,
     * finishListener overwrites it with the page number the server reports for a non-empty reply,
     * and failedListener steps it back by one when it is above 1.
     */
    private int pageIndex = 1; // 当前页数
    /**
     * Sent as the page size. It starts at 20; every option in the service popup sets it to 10, and
     * no other code sets it again, so later pull-to-refresh and drawer requests also ask for 10.
     */
    private int pageNumber = 20; // 每页显示的条数

    // 帅选框参数
    private String brand = ""; // 品牌
    /**
     * 里程：
     */
    private String params17_min = "";
    /**
     * Mileage bounds written by onRangeChanged. For example, a right thumb at 8 gives "80000", and
     * a left thumb at 0 gives "10000".
     */
    private String params17_max = "";
    /**
     * 车龄：
     */
    private String year_min = "";
    /**
     * Age bounds written by onRangeChanged. A left thumb at 0 is stored as "1", so the lower bound
     * is never "0".
     */
    private String year_max = "";
    /**
     * 上架时间：
     */
    private String putawayDay_min = "";
    /**
     * Set only by the listing-age chips, for example "1" and "2" for the second chip, and emptied
     * by the reset button.
     */
    private String putawayDay_max = "";

    /**
     * Sent as request.type. It is empty for no limit; otherwise it holds the numeric string set by
     * the chosen body-type chip.
     */
    private String mCarType = ""; // 车型
    private String gearbox = ""; // 变速箱

    /**
     * 排放级别：
     */
    private String greenClass = ""; // 绿色等级

    /**
     * Indexed by the position that the color adapter reports through onClick type 3. Index 0 is
     * the no-limit entry, which is stored as an empty filter. A few later names appear twice, so
     * two positions can produce the same filter text.
     */
    private String[] colors = {"不限", "白", "粉", "灰", "绿", "黄", "红", "黑", "蓝",
            "紫", "棕", "金", "桔", "银", "白绿", "兰色", "白黄", "灰红", "蓝灰", "蓝黄",
            "白蓝", "白红", "白灰", "蓝红黄", "白红蓝", "白红灰", "白红黄", "白红灰", "白红黄",
            "白红绿",};
    /**
     * Empty means no color filter. It is set from colors[position] on a color pick and is sent
     * only with the next request.
     */
    private String color = "";// 颜色

    /**
     * The four service flags are either "1" or empty. Every handler that sets one also clears the
     * other three, so at most one is "1" at any time.
     */
    private String servicetype1 = "";// 特卖
    private String servicetype2 = "";// 一站酬
    private String servicetype3 = "";// 交易
    private String servicetype4 = "";// 在线评估

    /**
     * Set to "1" only by the has-photo chip; every other chip in that group writes it back to
     * empty.
     */
    private String isHaveImage = ""; // 有图：1-有，空—不限
    private String basicstatus = ""; // 在售:1-在售 verifystatus

    private boolean isSortType = false;
    /**
     * The service popup's per-flag options set this to empty, so those requests carry no
     * direction. The listing-age chips and the confirm button force it to "2".
     */
    private String sortType = "2";// 排序类型，1-顺序排列 2-逆序排列
    /**
     * State of the price tab. false means the next tap sorts ascending and turns the tab green;
     * true means the next tap sorts descending and turns it black.
     */
    private boolean isSortColumn = false;// 默认逆序
    /**
     * Same toggle as isSortColumn, but for the popularity tab, which sorts by scanNum.
     */
    private boolean isSortColumnScanNum = false;
    /**
     * The sort popup also uses "gls" and "buy_time" here. An empty value leaves the order to the
     * server.
     */
    private String sortColumn = ""; // 排序类型；scanNum-最受欢迎 presell_price-价格 updateTime-上架时间
    /**
     * Load-more flag. moreData sets it to 1, and only the drawer's confirm button sets it back to
     * 0. finishListener reads it to choose between a "no more data" toast and the empty-state
     * view.
     */
    private int index = 0;

    /**
     * The dialog and AsyncHttp are created before initView and requestData because the first
     * request triggers startListener, which shows the dialog. initView must run before requestData
     * because requestData reads the price and capacity boxes it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buycar_list);
        context = this;
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Backing out of the loading dialog asks AsyncHttp to cancel the pending post. Touches
        // outside the dialog do not cancel it, because startListener turns that off.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();
        requestData();
    }

    /**
     * listContrast is static and outlives any single screen, so the badge is recomputed each time
     * the activity returns to the foreground. An empty basket hides the badge instead of showing
     * 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (listContrast.size() != 0) {
            car_content.setVisibility(View.VISIBLE);
            car_content.setText(listContrast.size() + "");
        } else {
            car_content.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view and sets this activity as the click listener for nearly all of them.
     * requestData depends on the price and capacity boxes assigned here, so it must not run before
     * this method.
     */
    private void initView() {
        list_none = (RelativeLayout) findViewById(R.id.list_none);
        buycar_edit = (EditText) findViewById(R.id.buycar_edit);
        // Search box key handling. Enter hides the soft keyboard and uses the typed text as the
        // brand filter.
        buycar_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A non-empty box replaces brand and reloads page 1 at once, unlike drawer
                // choices, which wait for the confirm button. An empty box still sets brand to
                // empty without reloading, so the next request of any kind goes out with no brand.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
                    brand = buycar_edit.getText().toString();
                    if (!brand.isEmpty()) {
                        pageIndex = 1;
                        requestData();
                    }
                }
                // Returning false lets the edit text also process the key itself.
                return false;
            }
        });
        buycar_filtrate_tv = (TextView) findViewById(R.id.buycar_filtrate_tv);
        buycar_filtrate_tv.setOnClickListener(this);
        layout_buycar_drawer = (DrawerLayout) findViewById(R.id.layout_buycar_drawer);
        // With the lock set, edge swipes do nothing, and the drawer opens only through the filter
        // tab's openDrawer call.
        layout_buycar_drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        buycar_list_contrast_rela = (RelativeLayout) findViewById(R.id.buycar_list_contrast_rela);
        car_content = (TextView) findViewById(R.id.car_content);
        buycar_list_contrast_rela.setOnClickListener(this);

        rsb_buycar_km = (RangeSeekBar) findViewById(R.id.rsb_buycar_km);
        rsb_buycar_age = (RangeSeekBar) findViewById(R.id.rsb_buycar_age);
        // Both bars report to the same onRangeChanged, which uses the bar's id to decide whether
        // to write the age fields or the mileage fields.
        rsb_buycar_km.setOnRangeChangedListener(this);
        rsb_buycar_age.setOnRangeChangedListener(this);

        buycar_left_im = (ImageView) findViewById(R.id.buycar_left_im);
        buycar_left_im.setOnClickListener(this);

        buycar_styleswitch = (ImageView) findViewById(R.id.buycar_styleswitch);
        buycar_styleswitch.setOnClickListener(this);
        buycar_tv1 = (TextView) findViewById(R.id.buycar_tv1);
        buycar_tv1.setOnClickListener(this);
        buycar_tv2 = (TextView) findViewById(R.id.buycar_tv2);
        buycar_tv2.setOnClickListener(this);
        buycar_tv3 = (TextView) findViewById(R.id.buycar_tv3);
        buycar_tv3.setOnClickListener(this);
        buycar_tv4 = (TextView) findViewById(R.id.buycar_tv4);
        buycar_tv4.setOnClickListener(this);

        buycar_listview = (PullToRefreshListView) findViewById(R.id.buycar_listview);
        // List row click opens the detail screen for that car.
        buycar_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions reported by the pull-to-refresh list are one ahead of the list index,
                // so position - 1 is used here; the grid handler below indexes directly. The car
                // is passed twice, as its carsID and as the whole object cast to Serializable.
                startActivity(new Intent(context, BuyCarInfoActivity.class)
                        .putExtra("carsID", list.get(position - 1).carsID).putExtra(
                                "list", (Serializable) list.get(position - 1)));
            }
        });
        // Removes dividers and sets a custom selector for the inner ListView.
        buycar_listview.getRefreshableView().setDivider(null);
        buycar_listview.getRefreshableView().setSelector(R.drawable.selector_listview_lightgray_trans);
        // BOTH enables pull-down, which calls pullData to reload page 1, and pull-up, which calls
        // moreData to append the next page.
        buycar_listview.setMode(PullToRefreshBase.Mode.BOTH);
        buycar_listview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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

        // Grid version of the same results, with its own click and refresh wiring.
        buycar_gridview = (PullToRefreshGridView) findViewById(R.id.buycar_gridview);
        buycar_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                startActivity(new Intent(context, BuyCarInfoActivity.class)
                        .putExtra("carsID", list.get(position).carsID).putExtra(
                                "list", (Serializable) list.get(position)));
            }
        });
        // The grid starts hidden, which matches the initial styleIndex of 1.
        buycar_gridview.setVisibility(View.GONE);
        buycar_gridview.getRefreshableView().setSelector(R.drawable.selector_listview_lightgray_trans);
        buycar_gridview.setMode(PullToRefreshBase.Mode.BOTH);
        // Same refresh wiring as the list. Whichever view is visible drives paging, and both feed
        // the same pageIndex.
        buycar_gridview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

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

        /**
         * 品牌
         */
        buycar_list_brand_ad = (LinearLayout) findViewById(R.id.buycar_list_brand_ad);
        buycar_list_brand_bc = (LinearLayout) findViewById(R.id.buycar_list_brand_bc);
        buycar_list_brand_bt = (LinearLayout) findViewById(R.id.buycar_list_brand_bt);
        buycar_list_brand_bz = (LinearLayout) findViewById(R.id.buycar_list_brand_bz);
        buycar_list_brand_bk = (LinearLayout) findViewById(R.id.buycar_list_brand_bk);
        buycar_list_brand_bl = (LinearLayout) findViewById(R.id.buycar_list_brand_bl);
        buycar_list_brand_dz = (LinearLayout) findViewById(R.id.buycar_list_brand_dz);
        buycar_list_brand_ft = (LinearLayout) findViewById(R.id.buycar_list_brand_ft);
        buycar_list_brand_rc = (LinearLayout) findViewById(R.id.buycar_list_brand_rc);
        buycar_list_brand_xfl = (LinearLayout) findViewById(R.id.buycar_list_brand_xfl);
        buycar_list_brand_xtl = (LinearLayout) findViewById(R.id.buycar_list_brand_xtl);
        buycar_list_brand_lk = (LinearLayout) findViewById(R.id.buycar_list_brand_lk);

        buycar_list_brand_ad.setOnClickListener(this);
        buycar_list_brand_bc.setOnClickListener(this);
        buycar_list_brand_bt.setOnClickListener(this);
        buycar_list_brand_bz.setOnClickListener(this);
        buycar_list_brand_bk.setOnClickListener(this);
        buycar_list_brand_bl.setOnClickListener(this);
        buycar_list_brand_dz.setOnClickListener(this);
        buycar_list_brand_ft.setOnClickListener(this);
        buycar_list_brand_rc.setOnClickListener(this);
        buycar_list_brand_xfl.setOnClickListener(this);
        buycar_list_brand_xtl.setOnClickListener(this);
        buycar_list_brand_lk.setOnClickListener(this);

        /**
         * 车型
         */
        buycar_type_bx = (TextView) findViewById(R.id.buycar_type_bx);
        buycar_type_cross = (TextView) findViewById(R.id.buycar_type_cross);
        buycar_type_mpv = (TextView) findViewById(R.id.buycar_type_mpv);
        buycar_type_suv = (TextView) findViewById(R.id.buycar_type_suv);
        buycar_type_jc = (TextView) findViewById(R.id.buycar_type_jc);
        buycar_type_pc = (TextView) findViewById(R.id.buycar_type_pc);
        buycar_type_pk = (TextView) findViewById(R.id.buycar_type_pk);
        buycar_type_kc = (TextView) findViewById(R.id.buycar_type_kc);
        buycar_type_tzc = (TextView) findViewById(R.id.buycar_type_tzc);
        buycar_type_hc = (TextView) findViewById(R.id.buycar_type_hc);

        buycar_type_bx.setOnClickListener(this);
        buycar_type_cross.setOnClickListener(this);
        buycar_type_mpv.setOnClickListener(this);
        buycar_type_suv.setOnClickListener(this);
        buycar_type_jc.setOnClickListener(this);
        buycar_type_pc.setOnClickListener(this);
        buycar_type_pk.setOnClickListener(this);
        buycar_type_kc.setOnClickListener(this);
        buycar_type_tzc.setOnClickListener(this);
        buycar_type_hc.setOnClickListener(this);

        buycar_top = (ImageView) findViewById(R.id.buycar_top);
        buycar_top.setOnClickListener(this);
        // Raised above its siblings so the back-to-top button stays visible where it overlaps the
        // list or grid.
        buycar_top.bringToFront();

        /**
         * 变速箱
         */
        buycar_type_buxian = (TextView) findViewById(R.id.buycar_type_buxian);
        buycar_type_zidong = (TextView) findViewById(R.id.buycar_type_zidong);
        buycar_type_shoudong = (TextView) findViewById(R.id.buycar_type_shoudong);
        buycar_type_shouziyiti = (TextView) findViewById(R.id.buycar_type_shouziyiti);
        buycar_type_wujibiansu = (TextView) findViewById(R.id.buycar_type_wujibiansu);
        buycar_type_chundiandong = (TextView) findViewById(R.id.buycar_type_chundiandong);

        buycar_type_buxian.setOnClickListener(this);
        buycar_type_zidong.setOnClickListener(this);
        buycar_type_shoudong.setOnClickListener(this);
        buycar_type_shouziyiti.setOnClickListener(this);
        buycar_type_wujibiansu.setOnClickListener(this);
        buycar_type_chundiandong.setOnClickListener(this);

        /**
         * 排放级别
         */
        buycar_type_hb_buxian = (TextView) findViewById(R.id.buycar_type_hb_buxian);
        buycar_type_guo1 = (TextView) findViewById(R.id.buycar_type_guo1);
        buycar_type_guo2 = (TextView) findViewById(R.id.buycar_type_guo2);
        buycar_type_guo3 = (TextView) findViewById(R.id.buycar_type_guo3);
        buycar_type_guosanobd = (TextView) findViewById(R.id.buycar_type_guosanobd);
        buycar_type_guo4 = (TextView) findViewById(R.id.buycar_type_guo4);
        buycar_type_guo5 = (TextView) findViewById(R.id.buycar_type_guo5);
        buycar_type_huayouqi = (TextView) findViewById(R.id.buycar_type_huayouqi);

        buycar_type_o1 = (TextView) findViewById(R.id.buycar_type_o1);
        buycar_type_o2 = (TextView) findViewById(R.id.buycar_type_o2);
        buycar_type_o3 = (TextView) findViewById(R.id.buycar_type_o3);
        buycar_type_o4 = (TextView) findViewById(R.id.buycar_type_o4);
        buycar_type_o5 = (TextView) findViewById(R.id.buycar_type_o5);
        buycar_type_o6 = (TextView) findViewById(R.id.buycar_type_o6);

        buycar_type_hb_buxian.setOnClickListener(this);
        buycar_type_guo1.setOnClickListener(this);
        buycar_type_guo2.setOnClickListener(this);
        buycar_type_guo3.setOnClickListener(this);
        buycar_type_guosanobd.setOnClickListener(this);
        buycar_type_guo4.setOnClickListener(this);
        buycar_type_guo5.setOnClickListener(this);
        buycar_type_huayouqi.setOnClickListener(this);

        buycar_type_o1.setOnClickListener(this);
        buycar_type_o2.setOnClickListener(this);
        buycar_type_o3.setOnClickListener(this);
        buycar_type_o4.setOnClickListener(this);
        buycar_type_o5.setOnClickListener(this);
        buycar_type_o6.setOnClickListener(this);

        /**
         * 最新上架天数
         */
        buycar_type_day1 = (TextView) findViewById(R.id.buycar_type_day1);
        buycar_type_day2 = (TextView) findViewById(R.id.buycar_type_day2);
        buycar_type_day3 = (TextView) findViewById(R.id.buycar_type_day3);
        buycar_type_day4 = (TextView) findViewById(R.id.buycar_type_day4);
        buycar_type_day5 = (TextView) findViewById(R.id.buycar_type_day5);
        buycar_type_day6 = (TextView) findViewById(R.id.buycar_type_day6);
        buycar_type_day7 = (TextView) findViewById(R.id.buycar_type_day7);
        buycar_type_day7max = (TextView) findViewById(R.id.buycar_type_day7max);
        buycar_type_day7min = (TextView) findViewById(R.id.buycar_type_day7min);

        buycar_type_day1.setOnClickListener(this);
        buycar_type_day2.setOnClickListener(this);
        buycar_type_day3.setOnClickListener(this);
        buycar_type_day4.setOnClickListener(this);
        buycar_type_day5.setOnClickListener(this);
        buycar_type_day6.setOnClickListener(this);
        buycar_type_day7.setOnClickListener(this);
        buycar_type_day7max.setOnClickListener(this);
        buycar_type_day7min.setOnClickListener(this);

        /**
         * 排量、价格
         */
        buycar_capacity = (EditText) findViewById(R.id.buycar_capacity);
        buycar_price_max = (EditText) findViewById(R.id.buycar_price_max);
        buycar_price_min = (EditText) findViewById(R.id.buycar_price_min);

        type_selected = (Button) findViewById(R.id.type_selected);
        type_selected.setOnClickListener(this);

        // Sets up the color grid before the remaining chip groups; clearBtn later replaces its
        // adapter.
        initColor();

        buycar_type_youtu = (TextView) findViewById(R.id.buycar_type_youtu);
        buycar_type_zaishou = (TextView) findViewById(R.id.buycar_type_zaishou);
        buycar_type_youxuan = (TextView) findViewById(R.id.buycar_type_youxuan);
        buycar_type_yizhanshi = (TextView) findViewById(R.id.buycar_type_yizhanshi);
        buycar_type_jiaoyi = (TextView) findViewById(R.id.buycar_type_jiaoyi);
        buycar_type_xianxing = (TextView) findViewById(R.id.buycar_type_xianxing);
        buycar_type_qitabuxian = (TextView) findViewById(R.id.buycar_type_qitabuxian);

        buycar_type_youtu.setOnClickListener(this);
        buycar_type_zaishou.setOnClickListener(this);
        buycar_type_youxuan.setOnClickListener(this);
        buycar_type_yizhanshi.setOnClickListener(this);
        buycar_type_jiaoyi.setOnClickListener(this);
        buycar_type_xianxing.setOnClickListener(this);
        buycar_type_qitabuxian.setOnClickListener(this);

        type_clear = (Button) findViewById(R.id.type_clear);
        type_clear.setOnClickListener(this);
    }

    private void initColor() {
        buycar_color_gv = (GridView) findViewById(R.id.buycar_color_gv);

        // The adapter receives this activity and the shared colors array. Color picks arrive
        // through onClick type 3 with the position into colors.
        buyCarColorAdapter = new BuyCarColorAdapter(context, colors, this);
        buycar_color_gv.setAdapter(buyCarColorAdapter);
    }

    /**
     * Builds one request from the current field values and posts it. It does not change pageIndex
     * or index, so callers set those first. Each call produces a new timestamp and signature.
     */
    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    private void requestData() {
        // The timestamp is local time formatted to seconds. The same string goes into both the
        // signed text and the request, so they always match.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis()));
        // 签名：接口名 + 时间戳 + 密钥
        String sign = StringUtils.encrypt("CarService.carsList" + timestamp + "YOUR_SIGN_KEY");
        // StringUtils.encrypt's output is upper-cased before sending. The method name appears both
        // in the signed text and in request.method, so changing one requires changing the other.
        BuyCarListRequest request = new BuyCarListRequest(this);
        request.timestamp = timestamp;
        request.sign = sign.toUpperCase();
        request.method = "CarService.carsList";
        // Paging values are sent as decimal strings, for example pageIndex 3 and pageNumber 20
        // become "3" and "20".
        request.pageNumber = pageNumber + "";
        request.pageIndex = pageIndex + "";
        request.brand = brand;
        // mobel is always sent empty; the only text search goes through brand.
        request.mobel = "";
        // Prices are read as typed. An empty box sends an empty bound; otherwise four zeros are
        // appended as text, so "15" is sent as "150000".
        String price_max = buycar_price_max.getText().toString();
        String price_min = buycar_price_min.getText().toString();
        if ("".equals(price_min)) {
            request.price_min = price_min;
        } else {
            request.price_min = price_min + "0000";
        }
        if ("".equals(price_max)) {
            request.price_max = price_max;
        } else {
            request.price_max = price_max + "0000";
        }
        request.params17_min = params17_min;
        request.params17_max = params17_max;
        request.year_min = year_min;
        request.year_max = year_max;
        request.putawayDay_min = putawayDay_min;
        request.putawayDay_max = putawayDay_max;
        request.color = color;

        // Capacity values from "1.0" to "8.0" are cut to their whole number, so "2.0" becomes "2".
        // Any other text, such as "1.6" or an empty box, is sent unchanged.
        String scale = buycar_capacity.getText().toString();
        if ("2.0".equals(scale)) {
            scale = "2";
        } else if ("3.0".equals(scale)) {
            scale = "3";
        } else if ("4.0".equals(scale)) {
            scale = "4";
        } else if ("5.0".equals(scale)) {
            scale = "5";
        } else if ("6.0".equals(scale)) {
            scale = "6";
        } else if ("7.0".equals(scale)) {
            scale = "7";
        } else if ("8.0".equals(scale)) {
            scale = "8";
        } else if ("1.0".equals(scale)) {
            scale = "1";
        }
        request.capacity = scale;

        // These two filters are always sent empty, whatever the drawer shows.
        request.priceStatusID = "";
        request.loanFlag = "";
        request.greenClass = greenClass;

        request.gearbox = gearbox;
        request.servicetype1 = servicetype1;
        request.servicetype2 = servicetype2;
        request.servicetype3 = servicetype3;
        request.servicetype4 = servicetype4;
        request.isHaveImage = isHaveImage;
        request.basicstatus = basicstatus;
        request.sortColumn = sortColumn;
        request.sortType = sortType;
        // These four fields are written only by the reset button, so before it runs they are sent
        // as null.
        request.updateTime = updateTime;
        request.gls = gls;
        request.buy_time = buy_time;
        request.scanNum = scanNum;
        // The body-type code goes out as request.type; the activity's own type field is not used
        // here.
        request.type = mCarType;
        // The reply is delivered to startListener, finishListener or failedListener, not returned
        // from this call.
        mAsyncHttp.postData(request);
    }

    /**
     * Creates a new adapter over the shared list and binds it only to the view matching style: 0
     * binds the grid, any other value binds the list. The other view keeps whatever adapter it had
     * before.
     */
    private void setAdapterList(int style) {
        adapter = new BuyCarAdapter(context, list, style, this, "BuyCarActivity");
        if (style == 0) {
            buycar_gridview.setAdapter(adapter);
        } else {
            buycar_listview.setAdapter(adapter);
        }
    }

    /**
     * Handles coded actions reported by the adapters, after passing them to the base class. Type 1
     * adds the car at position to the comparison basket, 2 shows and 4 hides the back-to-top
     * button, and 3 picks the color at position. Other types only reach the base class.
     */
    @Override
    public void onClick(int position, int type) {
        super.onClick(position, type);
        if (type == 1) {
            // 加入对比车辆
            int index = 0;
            // The local index declared just above shadows the field of the same name, so the
            // paging flag is not touched. It becomes 1 if any basket entry has an equal model
            // string, so two different cars with the same model count as duplicates.
            for (int i = 0; i < listContrast.size(); i++) {
                if (list.get(position).model.equals(listContrast.get(i).model)) {
                    index = 1;
                }
            }

            // Only a model not yet in the basket is added. The badge then shows the new count, for
            // example 2 after the second add.
            if (index == 0) {

                listContrast.add(list.get(position));
                car_content.setVisibility(View.VISIBLE);
                car_content.setText(listContrast.size() + "");
                Toast.makeText(context, "已加入对比队列", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "不可重复添加", Toast.LENGTH_SHORT).show();
            }
        } else if (type == 2) {
            // buycar_top
            buycar_top.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            // 选择颜色
            buyCarColorAdapter.clearSelection(position);
            // The color adapter is told to highlight only this position. The chosen name is
            // stored; position 0 becomes an empty filter. Nothing is requested until the drawer's
            // confirm button.
            color = colors[position];
            if ("不限".equals(color)) {
                color = "";
            }
        } else if (type == 4) {
            buycar_top.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches every view click by id. Drawer chips only update fields and their own highlights.
     * Requests are sent only by the style switch, the price and popularity tabs, the confirm and
     * reset buttons, and the options inside the two popups.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View v) {
        Resources resource = getBaseContext().getResources();
        switch (v.getId()) {
            case R.id.buycar_left_im:
                this.finish();
                break;
            // Opens the filter drawer from the right. This is its only way in, since the drawer is
            // locked closed.
            case R.id.buycar_filtrate_tv:
                // 筛选栏
                layout_buycar_drawer.openDrawer(Gravity.RIGHT);
                break;
            // Fewer than two cars shows a prompt. Exactly two opens the two-car screen, and any
            // larger count opens the three-car screen.
            case R.id.buycar_list_contrast_rela:
                if (listContrast.size() < 2) {
                    Toast.makeText(context, "请先选择对比车辆", Toast.LENGTH_SHORT).show();
                } else {
                    if (listContrast.size() == 2) {
                        startActivity(new Intent(BuyCarActivity.this,
                                BuyCarContrastTwoActivity.class));
                    } else {
                        startActivity(new Intent(BuyCarActivity.this,
                                BuyCarContrastThreeActivity.class));
                    }
                }
                break;
            // Switches between list (1) and grid (0), swapping the icon and the visible view.
            case R.id.buycar_styleswitch:
                // 样式转换
                if (styleIndex == 0) {
                    styleIndex = 1;
                    buycar_styleswitch.setBackgroundResource(R.drawable.icon_thumbnail);
                    buycar_gridview.setVisibility(View.GONE);
                    buycar_listview.setVisibility(View.VISIBLE);
                } else {
                    styleIndex = 0;
                    buycar_styleswitch.setBackgroundResource(R.drawable.icon_list);
                    buycar_gridview.setVisibility(View.VISIBLE);
                    buycar_listview.setVisibility(View.GONE);
                }
                // Reloads page 1 so the newly visible view gets an adapter. When the reply reports
                // page 1, finishListener calls setAdapterList for the current styleIndex.
                pageIndex = 1;
                requestData();
                break;
            // The tab turns green with an up arrow while its popup is open. The popup's dismiss
            // listener sets it back to black with a down arrow.
            case R.id.buycar_tv1:
                ColorStateList textColor1 = resource.getColorStateList(R.color.app_green);
                if (textColor1 != null) {
                    buycar_tv1.setTextColor(textColor1);
                }
                Drawable drawable_green1 = getResources().getDrawable(R.drawable.arrow_up);
                drawable_green1.setBounds(0, 0, drawable_green1.getMinimumWidth(), drawable_green1.getMinimumHeight());
                buycar_tv1.setCompoundDrawables(null, null, drawable_green1, null);
                showPopupWindowType(v);
                break;
            // Same highlight and restore pattern as the first tab, but this one opens the service
            // popup.
            case R.id.buycar_tv2:
                ColorStateList textColor2 = resource.getColorStateList(R.color.app_green);
                if (textColor2 != null) {
                    buycar_tv2.setTextColor(textColor2);
                }
                Drawable drawable_green2 = getResources().getDrawable(R.drawable.arrow_up);
                drawable_green2.setBounds(0, 0, drawable_green2.getMinimumWidth(), drawable_green2.getMinimumHeight());
                buycar_tv2.setCompoundDrawables(null, null, drawable_green2, null);
                showPopupWindowServiceType(v);
                break;

            // Price sort tab. The list is emptied and pageIndex reset before the request, so the
            // reply starts a fresh first page.
            case R.id.buycar_tv3:
                list.clear();
                pageIndex = 1;
                // For example, the first tap finds isSortColumn false and sorts ascending with
                // sortType "1" and a green up arrow; the second tap sorts descending with "2" and
                // a black down arrow.
                if (isSortColumn) {
                    isSortColumn = false;
                    ColorStateList textColor3 = resource
                            .getColorStateList(R.color.black);
                    buycar_tv3.setTextColor(textColor3);
                    Drawable drawable_green3 = getResources().getDrawable(R.drawable.arrow_down);
                    drawable_green3.setBounds(0, 0, drawable_green3.getMinimumWidth(), drawable_green3.getMinimumHeight());
                    buycar_tv3.setCompoundDrawables(null, null, drawable_green3, null);
                    sortType = "2";
                    sortColumn = "presell_price";
                    requestData();
                } else {
                    isSortColumn = true;
                    ColorStateList textColor4 = resource
                            .getColorStateList(R.color.app_green);
                    buycar_tv3.setTextColor(textColor4);
                    Drawable drawable_green4 = getResources().getDrawable(R.drawable.arrow_up);
                    drawable_green4.setBounds(0, 0, drawable_green4.getMinimumWidth(), drawable_green4.getMinimumHeight());
                    buycar_tv3.setCompoundDrawables(null, null, drawable_green4, null);
                    sortType = "1";
                    sortColumn = "presell_price";
                    requestData();
                }
                break;
            // Popularity tab. It works like the price tab but sorts on scanNum with its own toggle
            // flag. Each tap replaces sortColumn, so the price order is dropped.
            case R.id.buycar_tv4:
                list.clear();
                pageIndex = 1;
                if (isSortColumnScanNum) {
                    isSortColumnScanNum = false;
                    ColorStateList textColor_blitz = resource
                            .getColorStateList(R.color.black);
                    buycar_tv4.setTextColor(textColor_blitz);
                    Drawable drawable_green_blitz = getResources().getDrawable(R.drawable.arrow_down);
                    drawable_green_blitz.setBounds(0, 0, drawable_green_blitz.getMinimumWidth(), drawable_green_blitz.getMinimumHeight());
                    buycar_tv4.setCompoundDrawables(null, null, drawable_green_blitz, null);
                    sortType = "2";
                    sortColumn = "scanNum";
                    requestData();
                } else {
                    isSortColumnScanNum = true;
                    ColorStateList textColor_blitz_down = resource
                            .getColorStateList(R.color.app_green);
                    buycar_tv4.setTextColor(textColor_blitz_down);
                    Drawable drawable_green_blitz_down = getResources().getDrawable(R.drawable.arrow_up);
                    drawable_green_blitz_down.setBounds(0, 0, drawable_green_blitz_down.getMinimumWidth(), drawable_green_blitz_down.getMinimumHeight());
                    buycar_tv4.setCompoundDrawables(null, null, drawable_green_blitz_down, null);
                    sortColumn = "scanNum";
                    sortType = "1";
                    requestData();
                }
                break;
            // Each brand case stores the brand name as text and makes its own tile the only green
            // one. The brand is sent with the next request, normally the one from the confirm
            // button.
            case R.id.buycar_list_brand_ad:
                // 奥迪
                brand = "奥迪";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_bc:
                // 奔驰
                brand = "奔驰";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_bt:
                // 本田
                brand = "本田";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_bz:
                // 标致
                brand = "标致";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_bk:
                // 别克
                brand = "别克";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_bl:
                // 宾利
                brand = "宾利";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_dz:
                // 大众
                brand = "大众";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_ft:
                // 丰田
                brand = "丰田";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_rc:
                // 日产
                brand = "日产";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_xfl:
                // 雪佛兰
                brand = "雪佛兰";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_xtl:
                // 雪铁龙
                brand = "雪铁龙";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_green_bg);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_list_brand_lk:
                // 林肯
                brand = "林肯";
                buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_list_brand_lk.setBackgroundResource(R.drawable.order_green_bg);
                break;

            // Body-type cases store a numeric code in mCarType and make their chip the only green
            // one; the no-limit chip stores empty. The codes do not follow chip order: the truck
            // case sets "8" and the special-vehicle case sets "9".
            case R.id.buycar_type_bx:
                // 车型不限
                mCarType = "";
                buycar_type_bx.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_cross:
                mCarType = "1";
                buycar_type_cross.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_bx.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_mpv:
                // MPV
                mCarType = "2";
                buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_bx.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_suv:
                // SUV
                mCarType = "3";
                buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_bx.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_suv.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_jc:
                // 轿车
                mCarType = "4";
                buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_bx.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jc.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_pc:
                // 跑车
                mCarType = "5";
                buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_bx.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pc.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_pk:
                // 皮卡
                mCarType = "6";
                buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_bx.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pk.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_kc:
                // 客车
                mCarType = "7";
                buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_bx.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_kc.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_tzc:
                // 特种车
                mCarType = "9";
                buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_bx.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_hc:
                // 货车
                mCarType = "8";
                buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_bx.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hc.setBackgroundResource(R.drawable.order_green_bg);
                break;

            // Gearbox cases store the label text sent as gearbox; no limit stores empty. The
            // electric case sends a longer label than its chip name, "纯电动车单速变速箱".
            case R.id.buycar_type_buxian:
                // 不限
                gearbox = "";
                buycar_type_chundiandong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_wujibiansu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shouziyiti.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shoudong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zidong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_buxian.setBackgroundResource(R.drawable.order_green_bg);
                break;
            case R.id.buycar_type_zidong:
                // 自动
                gearbox = "自动";
                buycar_type_chundiandong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_wujibiansu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shouziyiti.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shoudong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zidong.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_shoudong:
                // 手动
                gearbox = "手动";
                buycar_type_chundiandong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_wujibiansu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shouziyiti.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shoudong.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_zidong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_shouziyiti:
                // 手自一体
                gearbox = "手自一体";
                buycar_type_chundiandong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_wujibiansu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shouziyiti.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_shoudong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zidong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_wujibiansu:
                // 无级变速
                gearbox = "无级变速";
                buycar_type_chundiandong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_wujibiansu.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_shouziyiti.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shoudong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zidong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_chundiandong:
                // 纯电动
                gearbox = "纯电动车单速变速箱";
                buycar_type_chundiandong.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_wujibiansu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shouziyiti.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_shoudong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zidong.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            // Emission cases store their label, such as "国Ⅲ带OBD", in greenClass, and repaint all
            // fourteen chips so that only one is green. No limit stores empty.
            case R.id.buycar_type_hb_buxian:
                // 排放级别不限
                greenClass = "";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_green_bg);
                break;
            case R.id.buycar_type_guo1:
                // 国Ⅰ
                greenClass = "国Ⅰ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_guo2:
                // 国Ⅱ
                greenClass = "国Ⅱ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_guo3:
                // 国Ⅲ
                greenClass = "国Ⅲ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_guo4:
                // 国Ⅳ
                greenClass = "国Ⅳ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_guo5:
                // 国Ⅴ
                greenClass = "国Ⅴ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_guosanobd:
                // 国Ⅲ带OBD
                greenClass = "国Ⅲ带OBD";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_huayouqi:
                // 化油器
                greenClass = "化油器";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_o1:
                // 欧Ⅰ
                greenClass = "欧Ⅰ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_o2:
                // 欧Ⅱ
                greenClass = "欧Ⅱ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_o3:
                // 欧Ⅲ
                greenClass = "欧Ⅲ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_o4:
                // 欧Ⅳ
                greenClass = "欧Ⅳ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_o5:
                // 欧Ⅴ
                greenClass = "欧Ⅴ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o5.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_o6:
                // 欧Ⅵ
                greenClass = "欧Ⅵ";
                buycar_type_o6.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;

            // Each listing-age case sets a day pair and forces sortType to "2". This changes the
            // sort direction without repainting the price or popularity tabs. For example, the 1~2
            // chip sends min "1" and max "2".
            case R.id.buycar_type_day1:
                // 0~1天
                putawayDay_min = "0";
                putawayDay_max = "1";
                sortType = "2";
                buycar_type_day1.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_day2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7max.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7min.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_day2:
                // 1~2天
                putawayDay_min = "1";
                putawayDay_max = "2";
                sortType = "2";
                buycar_type_day1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day2.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_day3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7max.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7min.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_day3:
                // 2~3天
                putawayDay_min = "2";
                putawayDay_max = "3";
                sortType = "2";
                buycar_type_day1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day3.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_day4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7max.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7min.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_day4:
                // 3~4天
                putawayDay_min = "3";
                putawayDay_max = "4";
                sortType = "2";
                buycar_type_day1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day4.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_day5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7max.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7min.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_day5:
                // 4~5天
                putawayDay_min = "4";
                putawayDay_max = "5";
                sortType = "2";
                buycar_type_day1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day5.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_day6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7max.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7min.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_day6:
                // 5~6天
                putawayDay_min = "5";
                putawayDay_max = "6";
                sortType = "2";
                buycar_type_day1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day6.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_day7.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7max.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7min.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_day7:
                // 6~7天
                putawayDay_min = "6";
                putawayDay_max = "7";
                sortType = "2";
                buycar_type_day1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_day7max.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7min.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_day7max:
                // 0~7天
                putawayDay_min = "0";
                putawayDay_max = "7";
                sortType = "2";
                buycar_type_day1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7max.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_day7min.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            // The over-seven-days chip sends min "8" and max "356" as given. The 0~7 chip before
            // it covers "0" to "7".
            case R.id.buycar_type_day7min: // 7天以上
                putawayDay_min = "8";
                putawayDay_max = "356";
                sortType = "2";
                buycar_type_day1.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day2.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day3.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day4.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day5.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day6.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7max.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_day7min.setBackgroundResource(R.drawable.order_green_bg);
                break;

            // The seven chips in this group write all six fields each time. Has-photo sets
            // isHaveImage to "1", on-sale sets basicstatus to "1", the next four each set one
            // service flag, and the last chip clears all six. So any earlier choice, including one
            // from the service popup, is replaced.
            case R.id.buycar_type_youtu:
                // 有图

                servicetype1 = "";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "";// 在线评估

                isHaveImage = "1"; // 有图：1-有，空—不限
                basicstatus = ""; // 在售:1-在售 verifystatus

                buycar_type_xianxing.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jiaoyi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_yizhanshi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youxuan.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zaishou.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youtu.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_qitabuxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_zaishou:
                // 在售

                servicetype1 = "";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "";// 在线评估

                isHaveImage = ""; // 有图：1-有，空—不限
                basicstatus = "1"; // 在售:1-在售 verifystatus

                buycar_type_xianxing.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jiaoyi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_yizhanshi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youxuan.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zaishou.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_youtu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_qitabuxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_youxuan:

                servicetype1 = "1";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "";// 在线评估

                isHaveImage = ""; // 有图：1-有，空—不限
                basicstatus = ""; // 在售:1-在售 verifystatus

                buycar_type_xianxing.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jiaoyi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_yizhanshi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youxuan.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_zaishou.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youtu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_qitabuxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_yizhanshi:

                servicetype1 = "";// 特卖
                servicetype2 = "1";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "";// 在线评估

                isHaveImage = ""; // 有图：1-有，空—不限
                basicstatus = ""; // 在售:1-在售 verifystatus

                buycar_type_xianxing.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jiaoyi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_yizhanshi.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_youxuan.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zaishou.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youtu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_qitabuxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_jiaoyi:

                servicetype1 = "";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "1";// 交易
                servicetype4 = "";// 在线评估

                isHaveImage = ""; // 有图：1-有，空—不限
                basicstatus = ""; // 在售:1-在售 verifystatus

                buycar_type_xianxing.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jiaoyi.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_yizhanshi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youxuan.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zaishou.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youtu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_qitabuxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_xianxing:

                servicetype1 = "";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "1";// 在线评估

                isHaveImage = ""; // 有图：1-有，空—不限
                basicstatus = ""; // 在售:1-在售 verifystatus

                buycar_type_xianxing.setBackgroundResource(R.drawable.order_green_bg);
                buycar_type_jiaoyi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_yizhanshi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youxuan.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zaishou.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youtu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_qitabuxian.setBackgroundResource(R.drawable.order_black_bg_car);
                break;
            case R.id.buycar_type_qitabuxian:
                // 其他不限

                servicetype1 = "";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "";// 在线评估

                isHaveImage = ""; // 有图：1-有，空—不限
                basicstatus = ""; // 在售:1-在售 verifystatus

                buycar_type_xianxing.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_jiaoyi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_yizhanshi.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youxuan.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_zaishou.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_youtu.setBackgroundResource(R.drawable.order_black_bg_car);
                buycar_type_qitabuxian.setBackgroundResource(R.drawable.order_green_bg);
                break;

            // Applies the drawer's choices. It forces descending order, clears the load-more flag
            // so an empty reply shows the empty-state view, restarts at page 1 and closes the
            // drawer. The price and capacity boxes are read at this point, inside requestData.
            case R.id.type_selected:
                // 选择
                sortType = "2";
                index = 0;
                pageIndex = 1;
                requestData();

                layout_buycar_drawer.closeDrawers();
                // 关闭
                break;
            // Resets the drawer's look through clearBtn, resets each filter field and the boxes,
            // reloads page 1 and closes the drawer.
            case R.id.type_clear:
                // 重置
                clearBtn();
                // sortType and sortColumn are each assigned twice in this case. requestData sends
                // the later values, "2" and an empty column.
                sortType = "1";
                sortColumn = "";
                brand = "";
                buycar_price_min.setText("");
                buycar_price_max.setText("");
                params17_min = "";
                params17_max = "";
                year_min = "";
                year_max = "";
                putawayDay_min = "";
                putawayDay_max = "";
                color = "";
                greenClass = "";
                servicetype1 = "";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "";// 在线评估

                isHaveImage = ""; // 有图：1-有，空—不限
                basicstatus = ""; // 在售:1-在售 verifystatus

                sortColumn = ""; // 排序类型；scanNum-最受欢迎 presell_price-价格 updateTime-上架时间
                sortType = "2";// 排序类型，1-顺序排列 2-逆序排列
                // These four change from their initial null to empty strings here, and are sent
                // that way from now on.
                updateTime = "";
                gls = "";
                buy_time = "";
                scanNum = "";
                mCarType = "";
                gearbox = "";
                // pageNumber, index, the seek bar thumbs and the two popup tabs' labels are not
                // changed here.
                buycar_capacity.setText("");
                pageIndex = 1;
                requestData();

                layout_buycar_drawer.closeDrawers();
                break;
            // Scrolls the visible view back to its first row and hides the button until an adapter
            // reports type 2 again.
            case R.id.buycar_top:
                // 回到顶部
                if (styleIndex == 0) {
                    buycar_gridview.getRefreshableView().smoothScrollToPosition(0);
                } else {
                    buycar_listview.getRefreshableView().smoothScrollToPosition(0);
                }
                buycar_top.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * Puts every drawer chip group back to its initial look. A new color adapter drops any color
     * highlight, all brand tiles turn black, and the no-limit chip of each other group turns
     * green. Only views change; the reset case clears the matching fields itself.
     */
    private void clearBtn() {
        // 绿色选中了,置黑

        buyCarColorAdapter = new BuyCarColorAdapter(context, colors, this);
        buycar_color_gv.setAdapter(buyCarColorAdapter);

        buycar_list_brand_ad.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_bc.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_bt.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_bz.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_bk.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_bl.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_dz.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_ft.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_rc.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_xfl.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_xtl.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_list_brand_lk.setBackgroundResource(R.drawable.order_black_bg_car);

        buycar_type_bx.setBackgroundResource(R.drawable.order_green_bg);
        buycar_type_cross.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_mpv.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_suv.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_jc.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_pc.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_pk.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_kc.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_tzc.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_hc.setBackgroundResource(R.drawable.order_black_bg_car);

        buycar_type_chundiandong.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_wujibiansu.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_shouziyiti.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_shoudong.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_zidong.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_buxian.setBackgroundResource(R.drawable.order_green_bg);

        buycar_type_o6.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_o5.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_o4.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_o3.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_o2.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_o1.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_huayouqi.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_guo5.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_guo4.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_guosanobd.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_guo3.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_guo2.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_guo1.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_hb_buxian.setBackgroundResource(R.drawable.order_green_bg);

        buycar_type_day1.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_day2.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_day3.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_day4.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_day5.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_day6.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_day7.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_day7max.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_day7min.setBackgroundResource(R.drawable.order_black_bg_car);

        buycar_type_xianxing.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_jiaoyi.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_yizhanshi.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_youxuan.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_zaishou.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_youtu.setBackgroundResource(R.drawable.order_black_bg_car);
        buycar_type_qitabuxian.setBackgroundResource(R.drawable.order_green_bg);
    }

    /**
     * 下拉刷新
     */
    private void pullData() {
        // Pull-down reloads from page 1. It keeps the current filters and does not touch index, so
        // after a load-more, an empty first page shows a toast rather than the empty-state view.
        pageIndex = 1;
        requestData();
    }

    /**
     * 上拉更多
     */
    private void moreData() {
        // Marks this as a load-more and asks for the next page. For example, with page 2 shown,
        // pageIndex becomes 3. failedListener steps it back if the call fails.
        index = 1;
        pageIndex += 1;
        requestData();
    }

    /**
     * Called when a post starts. It reuses the one dialog, shows it only if it is not already
     * visible, and stops outside taps from cancelling it.
     */
    @Override
    public void startListener() {
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    /**
     * Handles a reply in three tiers: status "1" with cars, status "1" with no cars or no data,
     * and any other status. A null response skips everything, including dismissing the dialog and
     * stopping the refresh spinner.
     */
    @Override
    public void finishListener(Response response) {
        if (response != null) {
            // The cast is valid because getReponseClass names BuyCarResponse as the class to
            // build.
            BuyCarResponse uresponse = (BuyCarResponse) response;
            if ("1".equals(uresponse.status)) {
                // For a first-page request the old rows are dropped, and the adapter is told
                // before anything is added. This way a refresh or new filter replaces the rows
                // instead of appending to them.
                if (pageIndex <= 1) {
                    list.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (uresponse.response != null) {
                    if (uresponse.response.data.cars.size() != 0) {
                        // The page numbers the server reports replace the requested ones, so the
                        // next moreData continues from the server's page.
                        pageCount = uresponse.response.data.pageCount;
                        pageIndex = uresponse.response.data.pageIndex;

                        for (int i = 0; i < uresponse.response.data.cars
                                .size(); i++) {
                            list.add(uresponse.response.data.cars.get(i));
                        }
                        // For example, a load-more reply for page 3 appends rows and notifies the
                        // existing adapter; a page-1 reply builds a new adapter bound to the view
                        // styleIndex selects. The notify path assumes an earlier page-1 reply
                        // already created the adapter.
                        if (pageIndex > 1) { // 第二页及以上
                            adapter.notifyDataSetChanged();
                        } else { // 第一页
                            setAdapterList(styleIndex);
                        }
                        list_none.setVisibility(View.GONE);
                        if (styleIndex == 0) {
                            buycar_gridview.setVisibility(View.VISIBLE);
                        } else {
                            buycar_listview.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // No cars came back. After a load-more the rows stay and only a toast
                        // appears. Otherwise the list is emptied, a fresh empty adapter is bound,
                        // and both views give way to the empty-state view.
                        if (index == 1) {
                            Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            list.clear();
                            setAdapterList(styleIndex);
                            adapter.notifyDataSetChanged();
                            list_none.setVisibility(View.VISIBLE);
                            buycar_listview.setVisibility(View.GONE);
                            buycar_gridview.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // No payload. Same split on index, but outside a load-more the server's info
                    // text is shown, and an empty adapter is bound.
                    if (index == 1) {
                        Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        list_none.setVisibility(View.VISIBLE);
                        buycar_listview.setVisibility(View.GONE);
                        buycar_gridview.setVisibility(View.GONE);
                        CustomToast.showToast(context, uresponse.info);
                        setAdapterList(styleIndex);
                    }
                }
            } else {
                // Any status other than "1" is treated as no matching cars, with the same
                // load-more split. Outside a load-more the rows are cleared and the empty-state
                // view is shown.
                if (index == 1) {
                    Toast.makeText(context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    list_none.setVisibility(View.VISIBLE);
                    buycar_listview.setVisibility(View.GONE);
                    buycar_gridview.setVisibility(View.GONE);
                    CustomToast.showToast(context, "无匹配车辆");
                    list.clear();
                    setAdapterList(styleIndex);
                    adapter.notifyDataSetChanged();
                }
            }
            // Every non-null reply hides back-to-top and stops the pull animation. Only the
            // visible view's spinner is completed, matching the view that started the pull.
            buycar_top.setVisibility(View.GONE);
            if (styleIndex == 0) {
                buycar_gridview.onRefreshComplete();
            } else {
                buycar_listview.onRefreshComplete();
            }
            // The dialog is dismissed only after the views are updated, and only if it is still
            // showing.
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }

        }
    }

    /**
     * On a failed post the list and adapter stay as they are; only paging and the spinners are
     * touched.
     */
    @Override
    public void failedListener(Throwable e) {
        // Undoes the increment from moreData so the next pull-up asks for the same page again. A
        // failed page-1 request leaves pageIndex at 1.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        if (styleIndex == 0) {
            buycar_gridview.onRefreshComplete();
        } else {
            buycar_listview.onRefreshComplete();
        }
        // The error toast appears only if the dialog was still showing. A post cancelled from the
        // dialog therefore produces no error toast.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error));
        }
    }

    /**
     * Tells AsyncHttp which response type to build, which is what lets finishListener cast the
     * reply to BuyCarResponse.
     */
    @Override
    public Class<? extends Response> getReponseClass() {
        return BuyCarResponse.class;
    }

    /**
     * Sort menu shown below the first tab, full width. Each option sets sortColumn and sortType,
     * relabels the tab, marks itself red, reloads page 1 and closes the menu. Closing by any route
     * restores the tab's look and the window's brightness.
     */
    private void showPopupWindowType(View view) {
        //弹窗内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_table_buycar_type, null);
        //创建PopupWindow
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // This background is replaced by the dialog drawable set just before showing, so the later
        // one is in effect.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //背景变暗
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Dims the whole activity window to 70% while the menu is open. The dismiss listener puts
        // alpha back to 1, so every way of closing the menu undoes the dim.
        wl.alpha = 0.7f;
        getWindow().setAttributes(wl);
        //popWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs on every dismissal, whether after an option tap or an outside tap. It returns
            // the first tab to black with a down arrow.
            @Override
            public void onDismiss() {
                Resources resource = getBaseContext().getResources();
                ColorStateList textColor_back = resource.getColorStateList(R.color.black);
                if (textColor_back != null) {
                    buycar_tv1.setTextColor(textColor_back);
                }
                Drawable drawable_green2 = getResources().getDrawable(R.drawable.arrow_down);
                drawable_green2.setBounds(0, 0, drawable_green2.getMinimumWidth(), drawable_green2.getMinimumHeight());
                buycar_tv1.setCompoundDrawables(null, null, drawable_green2, null);
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });

        final LinearLayout pop_table_one = (LinearLayout) contentView.findViewById(R.id.pop_table_one);
        final LinearLayout pop_table_two = (LinearLayout) contentView.findViewById(R.id.pop_table_two);
        final LinearLayout pop_table_three = (LinearLayout) contentView.findViewById(R.id.pop_table_three);
        final LinearLayout pop_table_four = (LinearLayout) contentView.findViewById(R.id.pop_table_four);

        final TextView pop_table_type_one_tv1 = (TextView) contentView.findViewById(R.id.pop_table_type_one_tv1);
        final TextView pop_table_type_one_tv2 = (TextView) contentView.findViewById(R.id.pop_table_type_one_tv2);
        final TextView pop_table_type_one_tv3 = (TextView) contentView.findViewById(R.id.pop_table_type_one_tv3);
        final TextView pop_table_type_one_tv4 = (TextView) contentView.findViewById(R.id.pop_table_type_one_tv4);

        // Default order. It also clears all four service flags and resets both tab labels, so it
        // undoes a service popup choice too. The price and popularity tabs are repainted black
        // with down arrows, but isSortColumn and isSortColumnScanNum keep their values, so the
        // next tap on those tabs continues their toggle.
        pop_table_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //默认排序
                sortType = "2";
                sortColumn = "";// 默认
                buycar_tv1.setText("默认排序");
                buycar_tv2.setText("默认排序");
                servicetype1 = ""; // 特卖
                servicetype2 = ""; // 一站酬
                servicetype3 = ""; // 交易
                servicetype4 = ""; // 在线评估

                Resources resource = getBaseContext().getResources();
                ColorStateList textColor = resource.getColorStateList(R.color.black);
                // One Drawable instance, with bounds set once, is shared by both tabs' right-hand
                // icons.
                Drawable drawable_green2 = getResources().getDrawable(R.drawable.arrow_down);
                drawable_green2.setBounds(0, 0, drawable_green2.getMinimumWidth(), drawable_green2.getMinimumHeight());
                buycar_tv4.setTextColor(textColor);
                buycar_tv4.setCompoundDrawables(null, null, drawable_green2, null);
                buycar_tv3.setTextColor(textColor);
                buycar_tv3.setCompoundDrawables(null, null, drawable_green2, null);

                // The chosen row's text turns red and the other three turn black, so only one
                // option in this menu looks chosen.
                pop_table_type_one_tv1.setTextColor(getResources().getColor(R.color.red));
                pop_table_type_one_tv2.setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv3.setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv4.setTextColor(getResources().getColor(R.color.black));
                // Reloads page 1 with the changed fields; the list is cleared later by
                // finishListener.
                pageIndex = 1;
                requestData();
                popupWindow.dismiss();
            }
        });
        // Publish-time order, descending, on updateTime.
        pop_table_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = "2";
                sortColumn = "updateTime";
                buycar_tv1.setText("发布时间");
                pop_table_type_one_tv2
                        .setTextColor(getResources().getColor(R.color.red));
                pop_table_type_one_tv1
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv3.setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv4.setTextColor(getResources().getColor(R.color.black));
                pageIndex = 1;
                requestData();
                popupWindow.dismiss();
            }
        });

        // Mileage order, descending, on gls.
        pop_table_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = "2";
                sortColumn = "gls";
                buycar_tv1.setText("车辆里程");
                pop_table_type_one_tv3
                        .setTextColor(getResources().getColor(R.color.red));
                pop_table_type_one_tv2
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv1
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv4.setTextColor(getResources().getColor(R.color.black));
                pageIndex = 1;
                requestData();
                popupWindow.dismiss();
            }
        });

        // Age order on buy_time. Unlike the other options it sends "1", ascending.
        pop_table_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = "1";// 升序排列
                sortColumn = "buy_time";
                buycar_tv1.setText("车辆车龄");

                pop_table_type_one_tv4
                        .setTextColor(getResources().getColor(R.color.red));
                pop_table_type_one_tv2
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv3
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv1
                        .setTextColor(getResources().getColor(R.color.black));
                pageIndex = 1;
                requestData();
                popupWindow.dismiss();
            }
        });

        // Before showing, the current sort is shown by one red option. updateTime with "2" marks
        // the second row, gls the third, buy_time the fourth, and updateTime with "1" the first.
        // If none match, for example after the default option, the rows keep the layout's own
        // colors.
        if ("updateTime".equals(sortColumn) && "2".equals(sortType)) {
            pop_table_type_one_tv2.setTextColor(getResources().getColor(
                    R.color.red));
            pop_table_type_one_tv1.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv3.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv4.setTextColor(getResources().getColor(
                    R.color.black));
        }
        // Matches gls whatever the direction, since the mileage option always pairs it with "2".
        if ("gls".equals(sortColumn)) {
            pop_table_type_one_tv1.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv3.setTextColor(getResources().getColor(
                    R.color.red));
            pop_table_type_one_tv2.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv4.setTextColor(getResources().getColor(
                    R.color.black));
        }
        if ("buy_time".equals(sortColumn)) {
            pop_table_type_one_tv1.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv2.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv4.setTextColor(getResources().getColor(
                    R.color.red));
            pop_table_type_one_tv3.setTextColor(getResources().getColor(
                    R.color.black));
        }
        // Checked last, so for updateTime with "1" the first row is the one shown red.
        if ("updateTime".equals(sortColumn) && "1".equals(sortType)) {
            pop_table_type_one_tv4.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv2.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv3.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv1.setTextColor(getResources().getColor(
                    R.color.red));
        }

        //设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setTouchable(true);
        // Touches are only logged and passed on.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");
                return false;
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        //设置背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog));
        //设置好参数之后再show
        popupWindow.showAsDropDown(view);
    }

    /**
     * Service menu below the second tab, with five options: one for all services and one per
     * service flag. Each option sets at most one flag, clears sortColumn, sets the page size to
     * 10, empties the list and reloads page 1. The dimming and dismiss restore work as in the sort
     * menu, but for the second tab.
     */
    private void showPopupWindowServiceType(View view) {
        //弹窗内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_table_buycar_servicetype, null);
        //创建PopupWindow
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // As in the sort menu, this background is replaced by the dialog drawable set just before
        // showing.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //背景变暗
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Same 70% window dim, undone by the dismiss listener below.
        wl.alpha = 0.7f;
        getWindow().setAttributes(wl);
        //popWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Returns the second tab to black with a down arrow and restores full window
            // brightness on every dismissal.
            @Override
            public void onDismiss() {
                Resources resource = getBaseContext().getResources();
                ColorStateList textColor_back = resource.getColorStateList(R.color.black);
                if (textColor_back != null) {
                    buycar_tv2.setTextColor(textColor_back);
                }
                Drawable drawable_green2 = getResources().getDrawable(R.drawable.arrow_down);
                drawable_green2.setBounds(0, 0, drawable_green2.getMinimumWidth(), drawable_green2.getMinimumHeight());
                buycar_tv2.setCompoundDrawables(null, null, drawable_green2, null);
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1f;
                getWindow().setAttributes(wl);
            }
        });

        // Row five is the all-services choice. Rows one to four map in order to servicetype1
        // through servicetype4.
        final LinearLayout pop_table_type_five = (LinearLayout) contentView.findViewById(R.id.pop_table_type_five);
        final LinearLayout pop_table_type_one = (LinearLayout) contentView.findViewById(R.id.pop_table_type_one);
        final LinearLayout pop_table_two = (LinearLayout) contentView.findViewById(R.id.pop_table_two);
        final LinearLayout pop_table_three = (LinearLayout) contentView.findViewById(R.id.pop_table_three);
        final LinearLayout pop_table_four = (LinearLayout) contentView.findViewById(R.id.pop_table_four);

        final TextView pop_table_type_one_tv5 = (TextView) contentView.findViewById(R.id.pop_table_type_one_tv5);
        final TextView pop_table_type_one_tv1 = (TextView) contentView.findViewById(R.id.pop_table_type_one_tv1);
        final TextView pop_table_type_one_tv2 = (TextView) contentView.findViewById(R.id.pop_table_type_one_tv2);
        final TextView pop_table_type_one_tv3 = (TextView) contentView.findViewById(R.id.pop_table_type_one_tv3);
        final TextView pop_table_type_one_tv4 = (TextView) contentView.findViewById(R.id.pop_table_type_one_tv4);

        // All services. It copies the row's text into the tab label, clears every flag and, unlike
        // the other four rows, sets sortType to "1".
        pop_table_type_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buycar_tv2.setText(pop_table_type_one_tv5.getText().toString());
                servicetype1 = "";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "";// 在线评估
                // This "1" also makes the all-services row show red the next time this menu opens.
                sortType = "1";
                sortColumn = "";// 排序类型；scanNum-最受欢迎 presell_price-价格 updateTime-上架时间

                pop_table_type_one_tv5
                        .setTextColor(getResources().getColor(R.color.red));
                pop_table_type_one_tv1
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv2
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv3
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv4
                        .setTextColor(getResources().getColor(R.color.black));
                // The list is emptied before the reload, so the reply starts from a clean list.
                list.clear();

                pageIndex = 1;
                // This page size stays for all later requests, including pull-to-refresh and the
                // drawer's confirm.
                pageNumber = 10;
                requestData();
                popupWindow.dismiss();
            }
        });
        // Flag option: only servicetype1 becomes "1". sortType becomes empty, so the request
        // carries no direction.
        pop_table_type_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buycar_tv2.setText(pop_table_type_one_tv1.getText().toString());
                servicetype1 = "1";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "";// 在线评估
                sortType = "";
                sortColumn = "";// 排序类型；scanNum-最受欢迎 presell_price-价格 updateTime-上架时间

                pop_table_type_one_tv5
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv1
                        .setTextColor(getResources().getColor(R.color.red));
                pop_table_type_one_tv2
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv3
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv4
                        .setTextColor(getResources().getColor(R.color.black));
                list.clear();


                pageIndex = 1;
                pageNumber = 10;
                requestData();
                popupWindow.dismiss();
            }
        });

        // Same as the row above, but only servicetype2 becomes "1".
        pop_table_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buycar_tv2.setText(pop_table_type_one_tv2.getText().toString());
                servicetype1 = "";// 特卖
                servicetype2 = "1";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "";// 在线评估
                sortType = "";
                sortColumn = "";// 排序类型；scanNum-最受欢迎 presell_price-价格 updateTime-上架时间
                pop_table_type_one_tv5
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv1
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv2
                        .setTextColor(getResources().getColor(R.color.red));
                pop_table_type_one_tv3
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv4
                        .setTextColor(getResources().getColor(R.color.black));
                list.clear();

                pageIndex = 1;
                pageNumber = 10;
                requestData();
                popupWindow.dismiss();
            }
        });

        // Same pattern, setting only servicetype3.
        pop_table_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buycar_tv2.setText(pop_table_type_one_tv3.getText().toString());
                servicetype1 = "";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "1";// 交易
                servicetype4 = "";// 在线评估
                sortType = "";
                sortColumn = "";// 排序类型；scanNum-最受欢迎 presell_price-价格 updateTime-上架时间

                pop_table_type_one_tv5
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv1
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv2
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv4
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv3
                        .setTextColor(getResources().getColor(R.color.red));

                list.clear();

                pageIndex = 1;
                pageNumber = 10;
                requestData();
                popupWindow.dismiss();
            }
        });
        // Same pattern, setting only servicetype4.
        pop_table_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buycar_tv2.setText(pop_table_type_one_tv4.getText().toString());
                servicetype1 = "";// 特卖
                servicetype2 = "";// 一站酬
                servicetype3 = "";// 交易
                servicetype4 = "1";// 在线评估
                sortType = "";
                sortColumn = "";// 排序类型；scanNum-最受欢迎 presell_price-价格 updateTime-上架时间
                pop_table_type_one_tv5
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv1
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv2
                        .setTextColor(getResources().getColor(R.color.black));
                pop_table_type_one_tv4
                        .setTextColor(getResources().getColor(R.color.red));
                pop_table_type_one_tv3
                        .setTextColor(getResources().getColor(R.color.black));
                list.clear();
                pageIndex = 1;
                pageNumber = 10;
                requestData();
                popupWindow.dismiss();
            }
        });
        // The red marking when the menu opens is decided in order. sortType "1" marks the all row;
        // this also happens after an ascending price or popularity tap or the age sort. The flag
        // checks below then mark rows one to four. Only one flag can be "1", so at most one of
        // them applies.
        if ("1".equals(sortType)) {
            pop_table_type_one_tv5.setTextColor(getResources().getColor(
                    R.color.red));
            pop_table_type_one_tv1.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv2.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv3.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv4.setTextColor(getResources().getColor(
                    R.color.black));

        }
        // Since every flag option sets sortType to empty, the all row and a flag row are not both
        // marked red after using this menu alone.
        if ("1".equals(servicetype1)) {
            pop_table_type_one_tv1.setTextColor(getResources().getColor(
                    R.color.red));
            pop_table_type_one_tv2.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv3.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv4.setTextColor(getResources().getColor(
                    R.color.black));

        }
        if ("1".equals(servicetype2)) {
            pop_table_type_one_tv1.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv2.setTextColor(getResources().getColor(
                    R.color.red));
            pop_table_type_one_tv3.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv4.setTextColor(getResources().getColor(
                    R.color.black));
        }
        if ("1".equals(servicetype3)) {
            pop_table_type_one_tv1.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv2.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv3.setTextColor(getResources().getColor(
                    R.color.red));
            pop_table_type_one_tv4.setTextColor(getResources().getColor(
                    R.color.black));
        }
        if ("1".equals(servicetype4)) {
            pop_table_type_one_tv1.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv2.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv3.setTextColor(getResources().getColor(
                    R.color.black));
            pop_table_type_one_tv4.setTextColor(getResources().getColor(
                    R.color.red));
        }
        //设置SelectPicPopupWindow弹出窗体可点击
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");
                return false;
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        //设置背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog));
        //设置好参数之后再show
        popupWindow.showAsDropDown(view);
    }

    /**
     * Turns thumb positions into filter strings, cutting decimals off by casting to int. Nothing
     * is requested until the drawer's confirm button. For example, age thumbs at (0.4, 5.9) give
     * year_min "1" and year_max "5".
     */
    @Override
    public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue) {
        switch (seekBar.getId()) {
            case R.id.rsb_buycar_age:
                int ageValueL = (int) leftValue;
                // A left age of 0 is raised to 1, so the lower bound sent is never "0".
                if (ageValueL == 0) {
                    ageValueL = 1;
                }
                int ageValueR = (int) rightValue;
                year_min = ageValueL + "";
                year_max = ageValueR + "";
                break;
            case R.id.rsb_buycar_km:
                int kmValueL = (int) leftValue;
                // Mileage gets four zeros appended as text, and a left thumb at 0 becomes "10000".
                // For example, thumbs at (0, 12.7) give "10000" and "120000".
                if (kmValueL == 0) {
                    params17_min = "10000";
                } else {
                    params17_min = kmValueL + "0000";
                }
                int kmValueR = (int) rightValue;
                params17_max = kmValueR + "0000";
                break;
        }
    }
}
