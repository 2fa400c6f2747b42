/*
 * Runs a vehicle-record query screen with three tabs: a VIN search that needs an uploaded
 * driving-licence photo, a package list with a quantity picker and order submit, and links to
 * report screens. Every network call goes through one AsyncHttp instance. The isshow field is set
 * just before each postData, and it tells getReponseClass how to parse the reply and
 * finishListener which branch handles it. Photos go from showAlert through TakePhoto, which needs
 * onActivityResult forwarded, into takeSuccess, which uploads them as Base64; the returned picUrl
 * then gates and accompanies the VIN search. Package choice arrives through onClick(int, int) and
 * fills the fields the pay button sends.
 */
package com.lantelin.sc.serve;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.CjdProductListRequest;
import com.lantelin.sc.net.request.UpdateProductinfoRequest;
import com.lantelin.sc.net.request.UploadPicRequest;
import com.lantelin.sc.net.request.VinSerchRequest;
import com.lantelin.sc.net.response.CjdproductlistResponse;
import com.lantelin.sc.net.response.PreResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UploadPicResponse;
import com.lantelin.sc.net.response.VinSerchResponse;
import com.lantelin.sc.serve.authenticate.adapter.AuthenticateAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.FileUtil;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.Cjdproductlist;
import com.lantelin.sc.vo.VinSerch;
import com.lantelin.sc.xlistview.XListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own listener for view clicks, list pull events, HTTP callbacks and photo
 * results, so each callback below is driven by one of these four interfaces.
 */
public class AuthenticateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AsyncHttp.AsyncHttpListener, TakePhoto.TakeResultListener{
    private ImageView authenticate_list_add, authenticate_list_subtract, img_commit;
    private TextView authenticate_num, authenticate_tv1, authenticate_tv3, authenticate_tv2, a_price, authenticate_productName, car_tv, supportbrand_tv;
    private RelativeLayout myreport_rela, push_rela, surplus_rela;
    private RelativeLayout authenticate_select1, authenticate_select2;
    private DisplayMetrics displaysMetrics;
    private ImageView cursor1;
    /**
     * cursourwidth is the indicator width in pixels, juliwidth the margin around it within each
     * third of the screen, and cursorOffset the distance between neighbouring tab positions;
     * initView sets all three.
     */
    private int width, cursourwidth, juliwidth;
    private int cursorOffset;
    private int currIndex;
    private Context context;
    private Handler mHandler;
    private XListView list_my_authenticate2;
    private AuthenticateAdapter adapter;
    /**
     * onRefresh resets page and onLoadMore advances it; pageCount stays 0 in this class, so
     * onLoadMore always takes its no-more-data branch.
     */
    private int pageNumber = 10, pageCount = 0, page = 0;
    /**
     * Holds the packages shown in the list; finishListener fills it, each adapter is built over
     * this same list, and onClick(int, int) reads entries by row index.
     */
    private List<Cjdproductlist> list = new ArrayList<>();
    private List<VinSerch> lists = new ArrayList<>();
    private LinearLayout authenticate_lin2, authenticate_select3;
    private Button authenticate_pay_btn, serch_btn;
    private EditText vin_et;
    /**
     * isshow selects the response type. 0 is the product list, 1 is the VIN search, 3 is the order
     * submit and 10 is the photo upload. requestData sets it back to 0 for the product list.
     */
    private int isshow = 0, xlistIndex = 0;
    /**
     * Filled from the chosen package in onClick(int, int); carCount stays empty until then, which
     * the pay button checks, and productNumber mirrors currNum as text.
     */
    private String productId = "", orderId = "", productName = "", price = "", productNumber = "", productCode = "", carCount = "";
    private double price1 = 0;
    /**
     * Quantity of the chosen package, kept at 1 or more by the subtract button.
     */
    private int currNum = 1;
    /**
     * uploadPic holds the Base64 photo being uploaded; picUrl is the server path from a successful
     * upload and stays empty until then, which blocks the VIN search.
     */
    private String uploadPic = "", picUrl = "";
    /**
     * 6.0权限 允许访问文件的读写权限
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * 所需的全部权限
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Target file for a camera capture, made anew by createTempFile each time the camera is
     * chosen.
     */
    private File mTakeFile;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    private View view;
    /**
     * code and info come from the last VIN search reply and drive showPopupWindow; reportid is set
     * only when code is 16.
     */
    private String code, info, reportid;
    private Activity activity;
    int yeshu = 1;
    private TakePhoto mTakePhoto;
    /**
     * Permission request codes; onRequestPermissionsResult matches them as the literals 3 and 4,
     * so changing these values means changing those cases too.
     */
    public int OPEN_CANMER = 3;
    public int OPEN_IMG = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticate);
        initTitle(context, "车记录查询");
        // 左侧图片
        imgTitleBack.setVisibility(View.VISIBLE);
        context = this;
        activity = this;
        // AsyncHttp gets this activity as both context and listener, so replies come back through
        // finishListener, failedListener and getReponseClass.
        mAsyncHttp = new AsyncHttp(this, this);
        // 创建进度条
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Cancelling the progress dialog, for example with the back key, also cancels the pending
        // post.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        // TakePhoto must be created and given the saved state before any pick starts; its results
        // arrive through takeSuccess, takeFail and takeCancel.
        mTakePhoto = new TakePhotoImpl(this, this);
        mTakePhoto.onCreate(savedInstanceState);
        // initView runs before requestData because the reply fills list_my_authenticate2, which is
        // looked up there.
        initView();
        requestData();
    }


    private void initView() {
        authenticate_select1 = (RelativeLayout) findViewById(R.id.authenticate_select1);
        authenticate_select2 = (RelativeLayout) findViewById(R.id.authenticate_select2);
        authenticate_select3 = (LinearLayout) findViewById(R.id.authenticate_select3);
        car_tv = (TextView) findViewById(R.id.car_tv);
        vin_et = (EditText) findViewById(R.id.vin_et);
        supportbrand_tv = (TextView) findViewById(R.id.supportbrand_tv);
        supportbrand_tv.setOnClickListener(this);
        serch_btn = (Button) findViewById(R.id.serch_btn);
        serch_btn.setOnClickListener(this);
        img_commit = (ImageView) findViewById(R.id.img_commit);
        img_commit.setOnClickListener(this);
        displaysMetrics = StringUtil.getDisplayMetrics(this);
        width = displaysMetrics.widthPixels;
        cursourwidth = StringUtil.dip2px(this, 120);
        // Splits the width into six gaps around three bars. Example: width 1080 px and 120 dp =
        // 240 px give juliwidth (1080 - 720) / 6 = 60 and cursorOffset 240 + 120 = 360, a third of
        // the screen, so the bar sits centred under each tab.
        juliwidth = (width - (3 * cursourwidth)) / 6;
        cursorOffset = cursourwidth + juliwidth * 2;
        authenticate_tv1 = (TextView) findViewById(R.id.authenticate_tv1);
        authenticate_tv1.setOnClickListener(this);
        authenticate_tv2 = (TextView) findViewById(R.id.authenticate_tv2);
        authenticate_tv2.setOnClickListener(this);
        authenticate_tv3 = (TextView) findViewById(R.id.authenticate_tv3);
        authenticate_tv3.setOnClickListener(this);
        authenticate_lin2 = (LinearLayout) findViewById(R.id.authenticate_lin2);
        // The indicator bar is built in code, 4 dp high, and starts under the first tab through
        // the left margin juliwidth.
        cursor1 = new ImageView(this);
        cursor1.setBackgroundColor(Color.parseColor("#46E275"));
        LinearLayout.LayoutParams params_img = new LinearLayout.LayoutParams(cursourwidth, StringUtil.dip2px(this, 4));
        params_img.setMargins(juliwidth, 0, 0, 0);
        cursor1.setLayoutParams(params_img);
        authenticate_lin2.addView(cursor1);
        select2();
        select3();
    }

    private void select3() {
        surplus_rela = (RelativeLayout) findViewById(R.id.surplus_rela);
        surplus_rela.setOnClickListener(this);
        myreport_rela = (RelativeLayout) findViewById(R.id.myreport_rela);
        myreport_rela.setOnClickListener(this);
        push_rela = (RelativeLayout) findViewById(R.id.push_rela);
        push_rela.setOnClickListener(this);
    }

    private void select2() {
        list_my_authenticate2 = (XListView) findViewById(R.id.list_my_authenticate2);
        list_my_authenticate2.setDivider(null);
        list_my_authenticate2.setCacheColorHint(0);
        list_my_authenticate2.setPullLoadEnable(false);
        list_my_authenticate2.setXListViewListener(this);
        authenticate_list_subtract = (ImageView) findViewById(R.id.authenticate_list_subtract);
        authenticate_list_subtract.setOnClickListener(this);
        authenticate_list_add = (ImageView) findViewById(R.id.authenticate_list_add);
        authenticate_list_add.setOnClickListener(this);
        authenticate_num = (TextView) findViewById(R.id.authenticate_num);
        // Handler used by onRefresh and onLoadMore to delay their work by 2 seconds.
        mHandler = new Handler();
        list_my_authenticate2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        authenticate_productName = (TextView) findViewById(R.id.authenticate_productName);
        authenticate_pay_btn = (Button) findViewById(R.id.authenticate_pay_btn);
        authenticate_pay_btn.setOnClickListener(this);
        a_price = (TextView) findViewById(R.id.a_price);
    }

    /**
     * Sends the VIN search with blank engine and licence numbers; onClick has already checked that
     * a VIN is typed and picUrl is set. isshow = 1 makes getReponseClass fall through to
     * VinSerchResponse.
     */
    private void requestData1() {

        isshow = 1;
        VinSerchRequest request = new VinSerchRequest(context);
        String userId = PreManager.instance(context).getUserId();
        request.vin = vin_et.getText().toString();
        request.userid = userId;
        request.picurl = picUrl;
        request.engineno = "";
        request.licenseno = "";
        mAsyncHttp.postData(request);
    }

    /**
     * Product-list request; isshow = 0 makes the reply parse as a product list.
     */
    private void requestData() {
        isshow = 0;
        CjdProductListRequest request = new CjdProductListRequest(context);
        mAsyncHttp.postData(request);
    }

    /**
     * Uploads the Base64 photo made by takeSuccess; finishListener stores the returned picUrl.
     */
    private void requestDataUploadPic() {
        // 状态 10行驶证上传
        isshow = 10;
        UploadPicRequest request = new UploadPicRequest(context);
        request.objfile = uploadPic;
        mAsyncHttp.postData(request);
    }

    /**
     * A new adapter is built over the shared list on each product-list reply, with this activity
     * as its third argument.
     */
    private void setAdapterList() {
        adapter = new AuthenticateAdapter(context, list, this);
        list_my_authenticate2.setAdapter(adapter);
    }

    /**
     * Row callback with an index and an action id; only id 1 is handled, selecting the package at
     * that index. It resets quantity to 1 and shows the unit price, so any earlier +/- count is
     * dropped.
     */
    @Override
    public void onClick(int index, int id) {
        super.onClick(index, id);
        switch (id) {
            case 1:
                currNum = 1;
                // parseDouble throws if the package price is not numeric text; price1 stays the
                // unit price that the +/- buttons add or subtract.
                price1 = Double.parseDouble(list.get(index).price);
                authenticate_productName.setText(list.get(index).productName + "");
                authenticate_num.setText(currNum + "");
                a_price.setText(price1 + "");
                productName = list.get(index).productName;
                productId = list.get(index).productId;
                productCode = list.get(index).productCode;
                productNumber = currNum + "";
                // Setting carCount here is what lets the pay button proceed.
                carCount = list.get(index).carCount + "";
                break;
        }
    }

    /**
     * 切换选项卡并移动指示条
     *
     * @param currIndex
     */
    public void setSelect1(int currIndex) {

        // Each branch colours its tab green and the other two grey, then animates only if the tab
        // changed. The from and to values are fixed for each target tab rather than taken from the
        // tab being left: tab 1 slides 0 to cursorOffset, tab 2 0 to twice it, and tab 0
        // cursorOffset back to 0.
        if (currIndex == 0) {
            authenticate_tv1.setTextColor(Color.parseColor("#46E275"));
            ;
            authenticate_tv2.setTextColor(Color.parseColor("#555555"));
            authenticate_tv3.setTextColor(Color.parseColor("#555555"));
            if (this.currIndex != currIndex) {
                Animation animation = new TranslateAnimation(cursorOffset, 0, 0, 0);//较大的移动动画，坐标属性是绝对的
                // setFillAfter keeps the bar drawn at the animation's end point, while its layout
                // position stays at the margin, which is why every animation is measured from
                // there.
                animation.setFillAfter(true);
                animation.setDuration(200);
                cursor1.startAnimation(animation);
            }
        } else if (currIndex == 1) {
            authenticate_tv2.setTextColor(Color.parseColor("#46E275"));
            authenticate_tv1.setTextColor(Color.parseColor("#555555"));
            authenticate_tv3.setTextColor(Color.parseColor("#555555"));
            if (this.currIndex != currIndex) {
                Animation animation = new TranslateAnimation(0, cursorOffset, 0, 0);//较大的移动动画，坐标属性是绝对的
                animation.setFillAfter(true);
                animation.setDuration(200);
                cursor1.startAnimation(animation);
            }
        } else if (currIndex == 2) {
            authenticate_tv3.setTextColor(Color.parseColor("#46E275"));
            authenticate_tv1.setTextColor(Color.parseColor("#555555"));
            authenticate_tv2.setTextColor(Color.parseColor("#555555"));
            if (this.currIndex != currIndex) {
                Animation animation = new TranslateAnimation(0, cursorOffset * 2, 0, 0);//较大的移动动画，坐标属性是绝对的
                animation.setFillAfter(true);
                animation.setDuration(200);
                cursor1.startAnimation(animation);
            }
        }
        // Stored after the checks so the comparisons above see the previous tab.
        this.currIndex = currIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab label shows its own panel, hides the other two and moves the indicator.
            case R.id.authenticate_tv1:
                authenticate_select1.setVisibility(View.VISIBLE);
                authenticate_select3.setVisibility(View.GONE);
                authenticate_select2.setVisibility(View.GONE);
                setSelect1(0);
                break;
            case R.id.authenticate_tv2:
                authenticate_select2.setVisibility(View.VISIBLE);
                authenticate_select1.setVisibility(View.GONE);
                authenticate_select3.setVisibility(View.GONE);
                setSelect1(1);
                break;
            case R.id.authenticate_tv3:
                authenticate_select3.setVisibility(View.VISIBLE);
                authenticate_select1.setVisibility(View.GONE);
                authenticate_select2.setVisibility(View.GONE);
                setSelect1(2);
                break;

            case R.id.surplus_rela:
                Intent surplus = new Intent(context, SurplusReportActivity.class);
                startActivity(surplus);
                break;

            case R.id.myreport_rela:
                Intent myreport = new Intent(context, MyReportActivity.class);
                startActivity(myreport);
                break;

            case R.id.push_rela:
                Intent push = new Intent(context, PushReportActivity.class);
                startActivity(push);
                break;

            case R.id.authenticate_pay_btn:
                // Blocks the order until a package has been chosen, which sets carCount.
                if ("0".equals(price) || "".equals(carCount)) {
                    CustomToast.showToast(context, "请选择套餐");
                    return;
                } else {
                    isshow = 3;
                    String nowTime;
                    // paydate is the device's local time at submission, formatted yyyy-MM-dd
                    // HH:mm:ss.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date currentTime = new Date();
                    nowTime = simpleDateFormat.format(currentTime);
                    UpdateProductinfoRequest request = new UpdateProductinfoRequest(context);
                    request.productid = productId;
                    // The price sent is the total on screen, i.e. unit price times quantity after
                    // any +/- taps.
                    request.price = a_price.getText().toString();
                    // The product number is the package's carCount times the quantity, e.g.
                    // carCount 5 and quantity 3 send 15; parseInt throws if either is not an
                    // integer.
                    request.productnumber = Integer.parseInt(carCount) * (Integer.parseInt(productNumber)) + "";
                    request.userid = PreManager.instance(context).getUserId();
                    request.paytype = "null";
                    request.productcode = productCode;
                    request.paydate = nowTime;
                    request.paystatus = "0";
                    request.agencyid = PreManager.instance(context).getAgencyId();
                    mAsyncHttp.postData(request);
                }
                break;

            case R.id.serch_btn:
                // Both a VIN and an uploaded licence photo (picUrl) are required before searching.
                if (vin_et.getText().toString().equals("")) {
                    CustomToast.showToast(context, "请输入VIN码");
                    return;
                } else if ("".equals(picUrl)) {
                    CustomToast.showToast(context, "请上传行驶证照片");
                    return;
                }
                // The clicked view is kept for showPopupWindow, which finishListener calls when
                // the reply arrives.
                view = v;
                // The dialog is dismissed by finishListener on a VIN reply or by failedListener.
                if (!pdLoading.isShowing()) {
                    pdLoading.setMessage(getString(R.string.msg));
                    pdLoading.show();
                }
                requestData1();
                break;

            case R.id.supportbrand_tv:
                Intent supportbrand = new Intent(context, SupportBrandActivity.class);
                startActivity(supportbrand);
                break;

            case R.id.authenticate_list_subtract:
                // Quantity never drops below 1; at 1 the tap does nothing.
                if (currNum <= 1) {
                    return;
                } else {
                    if ("".equals(a_price.getText().toString()) || a_price.getText().toString() == null) {
                        CustomToast.showToast(context, "请先选择套餐");
                        return;
                    } else {
                        // The total is recomputed from the displayed text, e.g. unit 99.0 at
                        // quantity 3 shows 297.0 and one tap leaves 198.0.
                        double price = Double.parseDouble(a_price.getText().toString());
                        price = price - price1;
                        a_price.setText(price + "");
                    }
                    currNum--;
                    authenticate_num.setText(currNum + "");
                }
                productNumber = currNum + "";
                break;
            case R.id.authenticate_list_add:
                // Needs a chosen package first, because parseDouble fails on the empty price text.
                if ("".equals(a_price.getText().toString()) || a_price.getText().toString() == null) {
                    CustomToast.showToast(context, "请先选择套餐");
                    return;
                } else {
                    double price = Double.parseDouble(a_price.getText().toString());
                    price = price + price1;
                    a_price.setText(price + "");
                }
                currNum++;
                authenticate_num.setText(currNum + "");
                productNumber = currNum + "";
                break;

            case R.id.img_commit:
                showAlert();
                break;
        }

    }

    //警示弹出框
    private void showPopupWindow(View view) {
        // Builds the dialog from the code and info stored by finishListener, so it only makes
        // sense after a VIN reply.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage(info);
        // Codes 1 and 17 offer a jump to the report list. Code 16 means a report already exists
        // and opens it by reportid. Codes 8, 9 and 10 lead to the supplementary query. Any other
        // code only shows the server's info with a cancel button.
        if ("1".equals(code) || "17".equals(code)) {
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(AuthenticateActivity.this, MyReportActivity.class);
                    startActivity(intent);
                }
            });
        } else if ("16".equals(code)) {
            // Replaces the server's info with a fixed message.
            dialog.setMessage("已有报告");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(AuthenticateActivity.this, ReportsInfoActivity.class);
                    // reportid was stored by finishListener for this same code-16 reply just
                    // before the dialog was built.
                    intent.putExtra("reportsId", reportid);
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton("取消", null);
        } else if ("8".equals(code) || "9".equals(code) || "10".equals(code)) {
            // 需要补充车牌号（和发动机号）的补充查询
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Hands the VIN, the result code and the uploaded photo path to the follow-up
                    // search screen.
                    Intent intent = new Intent(AuthenticateActivity.this, AuthenticateSerchActivity.class);
                    intent.putExtra("vin", vin_et.getText().toString());
                    intent.putExtra("code", code);
                    intent.putExtra("pic", picUrl);
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton("取消", null);
        } else {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    /**
     * Ends the list's refresh and load-more states and stamps the refresh time; hh in the pattern
     * gives a 12-hour clock.
     */
    private void onLoad() {
        list_my_authenticate2.stopRefresh();
        list_my_authenticate2.stopLoadMore();
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
        String str = format.format(date);
        list_my_authenticate2.setRefreshTime(str);
    }

    @Override
    public void onRefresh() {
        // After a 2 second delay, page is reset and the list is requested again; onLoad runs right
        // after posting, not when the reply arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                requestData();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With pageCount at 0 this branch is never taken, so the toast and onLoad run
                // instead.
                if (page < pageCount) {
                    page++;
                    requestData();
                } else {
                    CustomToast.showToast(context, "没有更多数据了！");
                    onLoad();
                }
            }
        }, 2000);
    }

    @Override
    public void finishListener(Response result) {
        if (result != null) {
            // isshow still holds the value set when the request was posted, matching the class
            // getReponseClass returned for it.
            if (isshow == 1) {
                VinSerchResponse response = (VinSerchResponse) result;
                code = response.decode;
                info = response.info;
                // Only code 16 reads data.reportId, the id of the existing report that the dialog
                // opens.
                if (code.equals("16")) {
                    reportid = response.data.reportId;
                }
                if (pdLoading.isShowing()) {
                    pdLoading.dismiss();
                }
                showPopupWindow(view);
            } else if (isshow == 3) {
                PreResponse response = (PreResponse) result;
                // A decode of 1 means the order was created; its ids, the on-screen total and the
                // product number go to the payment screen.
                if ("1".equals(response.decode)) {
                    CustomToast.showToast(context, "提交成功");
                    Intent intent = new Intent(this, PayModeActivity.class);
                    intent.putExtra("preid", response.data.cjdId);
                    intent.putExtra("payid", response.data.payId);
                    intent.putExtra("orderid", response.data.orderId);
                    intent.putExtra("price", a_price.getText().toString());
                    intent.putExtra("PayActivity", "AuthenticateActivity");
                    // Recomputed the same way as in the request: carCount times quantity.
                    intent.putExtra("productnumber", Integer.parseInt(carCount) * (Integer.parseInt(productNumber)) + "");
                    startActivity(intent);
                } else {
                    CustomToast.showToast(context, "提交失败");
                }

            } else if (isshow == 10) {
                UploadPicResponse response = (UploadPicResponse) result;
                if ("1".equals(response.decode)) {
                    // Storing picUrl here unlocks the VIN search.
                    picUrl = response.data.picurl;
                    String msg = "行驶证上传成功";
                    // If no VIN has been typed yet, the message asks for it next.
                    if ("".equals(vin_et.getText().toString())) {
                        msg = "行驶证上传成功，请继续填写VIN码";
                    }
                    new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
                } else {
                    new AlertDialog.Builder(context).setMessage("上传失败，请重新提交").setPositiveButton("确定", null).show();
                }
            } else {
                // Remaining case: isshow is 0, the product list.
                CjdproductlistResponse response = (CjdproductlistResponse) result;
                if ("1".equals(response.decode)) {
                    // A page of 0 or 1 replaces the list; higher pages append to it.
                    if (page <= 1) {
                        list.clear();
                    }
                    if (response.data != null) {
                        for (int i = 0; i < response.data.size(); i++) {
                            list.add(response.data.get(i));
                        }
                        // The adapter is rebuilt whether or not data came back, so the list view
                        // is bound in both cases.
                        setAdapterList();
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.showToast(context, response.info);
                        setAdapterList();
                    }
                } else {
                    CustomToast.showToast(context, response.info);
                }
            }
        }
    }

    @Override
    public void failedListener(Throwable error) {
        // The dialog is dismissed and the generic error shown only when it was showing; otherwise
        // a failure passes silently.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        // AsyncHttp calls this to pick the reply class from isshow; 1 and any other value fall
        // through to VinSerchResponse.
        if (isshow == 0) {
            return CjdproductlistResponse.class;
        } else if (isshow == 3) {
            return PreResponse.class;
        } else if (isshow == 10) {
            return UploadPicResponse.class;
        } else {
            return VinSerchResponse.class;
        }
    }


    /**
     * 上传行驶证
     */
    private void showAlert() {
        // Action sheet with two items: position 0 takes a photo and position 1 picks from the
        // gallery; cancel does nothing.
        AlertView alertView = new AlertView("上传行驶证", null, "取消", null, new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    // The capture file and its storage permission request come first, before the
                    // camera permission is checked.
                    createTempFile();
                    // Runtime permissions apply from API 23; below that the capture starts at
                    // once.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(AuthenticateActivity.this,
                                Manifest.permission.CAMERA);
                        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            // While the storage request from createTempFile is pending, the camera
                            // request is sent from its result in onRequestPermissionsResult.
                            if (ContextCompat.checkSelfPermission(AuthenticateActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(AuthenticateActivity.this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                            }
                        } else {
                            mTakePhoto.onPickFromCapture(Uri.fromFile(mTakeFile));
                        }
                    } else {
                        mTakePhoto.onPickFromCapture(Uri.fromFile(mTakeFile));
                    }
                } else if (position == 1) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The order matters: onRequestPermissionsResult checks grantResults[1],
                        // the write permission.
                        String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        int hasExternalPermission = ContextCompat.checkSelfPermission(AuthenticateActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (hasExternalPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AuthenticateActivity.this, mPermissionList, OPEN_IMG);
                        } else {
                            mTakePhoto.onPickFromGallery();
                        }
                    } else {
                        mTakePhoto.onPickFromGallery();
                    }
                }

            }
        });
        alertView.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Storage request from createTempFile; once it is answered, camera permission is
            // requested if still missing, and that result in case 3 starts the capture.
            case REQUEST_EXTERNAL_STORAGE:
                // The camera request waits for the storage request so the two do not overlap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
                }
                break;
            // Case 3 is OPEN_CANMER: the capture starts only if the camera was granted.
            case 3:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mTakePhoto.onPickFromCapture(Uri.fromFile(mTakeFile));
                } else {
                    Toast.makeText(this, "相机权限禁用了。请务必开启相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                // Case 4 is OPEN_IMG; index 1 is WRITE_EXTERNAL_STORAGE in the order showAlert
                // requested.
                if (grantResults.length > 0 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mTakePhoto.onPickFromGallery();
                } else {
                    Toast.makeText(this, "权限禁用了。请务必开启相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // The base class still receives every result after the switch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 创建临时文件
     */
    private void createTempFile() {
        // 申请运行时权限
        //判断是否有写的权限
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so the file path below is chosen before the user
            // answers.
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
        // Naming files by the current millisecond gives each capture its own file, e.g.
        // 1500000000000.png.
        String tempPath = System.currentTimeMillis() + ".png";
        // Check that the SDCard is mounted
        String state = Environment.getExternalStorageState();
        // Uses the external storage root when it is mounted, otherwise the app's private files
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mTakeFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), tempPath);
        } else {
            mTakeFile = new File(getFilesDir(), tempPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto needs the raw result to finish a capture or gallery pick and call takeSuccess
        // or takeFail.
        mTakePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The original image is scaled with ImageUtil.zoomBitmap at 600, encoded as Base64 and
        // uploaded right away.
        Bitmap bitmap = ImageUtil.zoomBitmap(result.getImage().getOriginalPath(), 600);
        uploadPic = FileUtil.bitmapToBase64(bitmap);
        requestDataUploadPic();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows the library's failure message; picUrl keeps its previous value, as it does on
        // takeCancel.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void startListener() {

    }
}
