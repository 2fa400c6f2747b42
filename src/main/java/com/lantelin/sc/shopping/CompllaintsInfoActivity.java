/*
 * Shows one complaint's details and lets the user answer it. The views are first filled from
 * Intent extras. When the extra "T" equals "t", the screen also fetches the detail by order id and
 * refills the same views in finishListener; otherwise it builds the image carousel straight from
 * the three picture URLs. The approve, reject and opinion buttons post a status update, and a
 * successful update closes the screen. The requestIndex field is state shared across the calls: it
 * tells getReponseClass which response class to parse into and finishListener which branch to run,
 * so it is set before each post.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetOrderCompRequest;
import com.lantelin.sc.net.request.UpdateComplainantRequest;
import com.lantelin.sc.net.response.GetOrderCompResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.viewpage.lib.CycleViewPager;
import com.lantelin.sc.util.image.ViewFactoryHome;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.image.ImagPagerUtil;
import com.lantelin.sc.vo.ShopImage;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：CompllaintsInfoActivity.java
 * 功能描述：投诉详情页面
 */

public class CompllaintsInfoActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener,
        View.OnClickListener{

    /**
     * Created with this activity as both context and listener, so its results come back through
     * startListener, finishListener, failedListener and getReponseClass.
     */
    private AsyncHttp mAsyncHttp;

    /**
     * Shown by startListener and dismissed when a response or failure arrives; cancelling it
     * aborts the outstanding post through the listener set in onCreate.
     */
    private CustomProgressDialog pdLoading;
    private Context context;
    private TextView layout_compllaints_type;//投诉状态
    private TextView layout_compllaints_num;//投诉订单号

    private LinearLayout layout_compllaints_time_lin;//最后修改时间
    private LinearLayout layout_compllaints_result_lin;//投诉结果
    private TextView layout_compllaints_time;//最后修改时间
    private TextView layout_compllaints_result;//投诉结果


    private TextView layout_compllaints_reason;//投诉原因
    private TextView layout_compllaints_dt;//创建投诉时间
    private EditText layout_complaints_info_opinion_edit;//意见
    private Button layout_complaints_info_opinion_btn;//意见提交按钮
    private LinearLayout layout_complaints_info_opinion_lin;//意见输入栏
    private LinearLayout layout_complaints_info_btn_lin;//确认按钮布局
    private Button layout_complaints_info_btn_y;//认可按钮
    private Button layout_complaints_info_btn_n;//不认可
    /**
     * These start as empty strings, but initView overwrites each one with getStringExtra, which
     * yields null when that extra is absent, so any of them can be null afterwards.
     */
    private String comResult="";//投诉处理结果
    private String status="";//投诉状态
    private String reason="";//投诉理由
    private String orderCode="";//投诉订单号
    private String picUrl1="";//图片1
    private String picUrl2="";//图片2
    private String picUrl3="";//图片3
    private String createDt="";//创建时间
    private String orderId="";//订单id
    private String modifyDt="";//最后修改时间

    private CycleViewPager cycleViewPager;// 焦点图

    /**
     * imageUrls feeds infos one entry per URL in initialize; views gets two more entries than
     * infos whenever infos is non-empty.
     */
    private List<String> imageUrls = new ArrayList<String>();// 焦点图URL
    private List<ShopImage> infos = new ArrayList<ShopImage>();// 焦点图信息
    private List<ImageView> views = new ArrayList<ImageView>();// 焦点图view

    /**
     * Only the value "t" makes initView fetch from the server; any other value, including null
     * when the extra is missing, shows the extras as given.
     */
    private String T="";//页面跳转标识，
    private String complainid="";//投诉id
    /**
     * 0 while the detail fetch is pending, 1 for a status update; getReponseClass and
     * finishListener read it to pick the response type and the handler.
     */
    private int requestIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_compllaints_info);

        initTitle(context, "\u6295\u8bc9\u8be6\u60c5");
        imgTitleBack.setVisibility(View.VISIBLE);

        // Kept for the toast calls in the listener callbacks.
        context=this;
        mAsyncHttp = new AsyncHttp(this, this);

        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        pdLoading
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    // Cancelling the loading dialog aborts the pending HTTP post.
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        // 取消请求事件
                        mAsyncHttp.cancelPost();
                    }
                });
        // Configures the global ImageLoader before initView, because initView may go straight on
        // to initialize and build the carousel image views.
        configImageLoader();
        initView();
    }

    private void initView(){
        Intent intent=getIntent();
        T=intent.getStringExtra("T");//页面跳转标识
        layout_compllaints_num=(TextView)findViewById(R.id.layout_compllaints_num);
        layout_compllaints_type=(TextView)findViewById(R.id.layout_compllaints_type);
        layout_compllaints_result=(TextView)findViewById(R.id.layout_compllaints_result);
        layout_compllaints_reason=(TextView)findViewById(R.id.layout_compllaints_reason);
        layout_compllaints_dt=(TextView)findViewById(R.id.layout_compllaints_dt);
        layout_compllaints_time=(TextView)findViewById(R.id.layout_compllaints_time);
        layout_complaints_info_btn_lin=(LinearLayout)findViewById(R.id.layout_complaints_info_btn_lin);
        layout_complaints_info_btn_y=(Button)findViewById(R.id.layout_complaints_info_btn_y);
        layout_complaints_info_btn_n=(Button)findViewById(R.id.layout_complaints_info_btn_n);
        layout_complaints_info_btn_y.setOnClickListener(this);
        layout_complaints_info_btn_n.setOnClickListener(this);
        layout_complaints_info_opinion_lin=(LinearLayout)findViewById(R.id.layout_complaints_info_opinion_lin);
        layout_complaints_info_opinion_edit=(EditText)findViewById(R.id.layout_complaints_info_opinion_edit);
        layout_complaints_info_opinion_btn=(Button)findViewById(R.id.layout_complaints_info_opinion_btn);
        layout_complaints_info_opinion_btn.setOnClickListener(this);
        layout_compllaints_time_lin=(LinearLayout)findViewById(R.id.layout_compllaints_time_lin);
        layout_compllaints_result_lin=(LinearLayout)findViewById(R.id.layout_compllaints_result_lin);

        comResult=intent.getStringExtra("comResult");
        status=intent.getStringExtra("status");
        reason=intent.getStringExtra("reason");
        orderCode=intent.getStringExtra("orderCode");
        picUrl1=intent.getStringExtra("picUrl1");
        picUrl2=intent.getStringExtra("picUrl2");
        picUrl3=intent.getStringExtra("picUrl3");
        createDt=intent.getStringExtra("createDt");
        orderId=intent.getStringExtra("orderId");
        complainid=intent.getStringExtra("complainid");
        modifyDt=intent.getStringExtra("modifyDt");



        layout_compllaints_num.setText(orderCode);
        layout_compllaints_reason.setText(reason);
        layout_compllaints_dt.setText(createDt);
        // Works for null as well, because "".equals(null) is false and the null check then rejects
        // it; in both the null and the empty case the result row is hidden.
        if(!"".equals(comResult)&&comResult!=null){//投诉处理结果不为空
            layout_compllaints_result_lin.setVisibility(View.VISIBLE);
            layout_compllaints_result.setText(comResult);
        }else{
            layout_compllaints_result_lin.setVisibility(View.GONE);
        }

        if(!"".equals(modifyDt)&&modifyDt!=null){//最后处理时间
            layout_compllaints_time_lin.setVisibility(View.VISIBLE);
            layout_compllaints_time.setText(modifyDt);
        }else{
            layout_compllaints_time_lin.setVisibility(View.GONE);
        }

        // Status codes as shown to the user: "0" initiated, "1" accepted, "2" handled by the
        // merchant, and anything else (null included) not accepted. Only "2" makes the
        // approve/reject row visible. "1" and the fallback hide both the opinion input and the
        // button row, while "0" leaves both as the layout defines them.
        if("0".equals(status)){
            layout_compllaints_type.setText("发起投诉");
        }else if("1".equals(status)){
            layout_compllaints_type.setText("接受");
            layout_complaints_info_opinion_lin.setVisibility(View.GONE);
            layout_complaints_info_btn_lin.setVisibility(View.GONE);
        }else if("2".equals(status)){
            layout_compllaints_type.setText("商家已处理");
            layout_complaints_info_btn_lin.setVisibility(View.VISIBLE);
        }else{
            layout_compllaints_type.setText("不接受");
            layout_complaints_info_opinion_lin.setVisibility(View.GONE);
            layout_complaints_info_btn_lin.setVisibility(View.GONE);
        }

        // Without a fetch, empty URLs are skipped. For example, picUrl1 "a", picUrl2 "" and
        // picUrl3 "b" give imageUrls [a, b]. In the "t" branch the carousel is instead built from
        // the server response.
        if("t".equals(T)){//判断是否加载接口数据
            requestData();
        }else{
            if(!"".equals(picUrl1)){
                imageUrls.add(picUrl1);
            }
            if(!"".equals(picUrl2)){
                imageUrls.add(picUrl2);
            }
            if(!"".equals(picUrl3)){
                imageUrls.add(picUrl3);
            }
            initialize();
        }
    }

    /**
     * 功能：获取投诉投诉详情
     */
    private void requestData(){
        // Setting requestIndex before posting makes getReponseClass return GetOrderCompResponse
        // for this reply; the lookup key is orderId from the extras.
        requestIndex=0;
        GetOrderCompRequest request=new GetOrderCompRequest(this);
        request.orderid=orderId;
        mAsyncHttp.postData(request);

    }

    /**
     * 功能：更新投诉状态
     */
    private void requestDataUpdate(String T){
        // requestIndex 1 makes the reply parse as a plain Response and routes it to the update
        // branch of finishListener. The argument is sent as the new status: "1" approve, "3"
        // reject, "2" submit opinion, as wired in onClick.
        requestIndex=1;
        UpdateComplainantRequest request=new UpdateComplainantRequest(this);
        request.complainid=complainid;//投诉id
        // Only an opinion submission sends the typed text; approve and reject send back whatever
        // result text the result view currently holds.
        if("2".equals(T)){//提交意见
            request.comresult=layout_complaints_info_opinion_edit.getText().toString();
        }else{
            request.comresult=layout_compllaints_result.getText().toString();
        }
        request.status=T;
        mAsyncHttp.postData(request);

    }
    /**
     * Turns imageUrls into ShopImage entries and hands them, together with their image views, to
     * the CycleViewPager fragment in this layout; with no URLs the pager is not configured at all.
     */
    private void initialize() {

        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);

        for (int i = 0; i < imageUrls.size(); i++) {
            ShopImage in=new ShopImage();
            in.setImgUrl(imageUrls.get(i));
            infos.add(in);
        }

        // 将最后一个ImageView添加进来
        if(infos.size()>0){
            // For looping, views is padded with a copy of the last image in front and a copy of
            // the first image at the end. For example, images 1, 2, 3 give views [3, 1, 2, 3, 1]:
            // five views for three infos.
            views.add(ViewFactoryHome.getImageView(this, infos.get(infos.size() - 1).getImgUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactoryHome.getImageView(this, infos.get(i).getImgUrl()));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactoryHome.getImageView(this, infos.get(0).getImgUrl()));

            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);

            // 设置数据
            cycleViewPager.setData(views, infos, mAdCycleViewListener);

            cycleViewPager.setWheel(true);

            // 设置轮播时间
            cycleViewPager.setTime(2000);
            // 设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();
        }
    }

    // 配置ImageLoder
    private void configImageLoader() {
        // 初始化ImageLoader
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_stub)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_error).cacheInMemory(true)
                .cacheOnDisc(true).build();

        // Loader threads run at NORM_PRIORITY - 2, that is 5 - 2 = 3. Disk cache file names are
        // MD5 hashes, only one size of each image is kept in memory, and queued loads are
        // processed newest first (LIFO).
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * 轮播图片监听
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(ShopImage info, int position, View imageView) {
            // In cycle mode the carousel positions include the leading copy of the last image, so
            // subtracting one turns a position into an index into infos. For example, the first
            // real image at position 1 opens the full-screen viewer at index 0.
            if (cycleViewPager.isCycle()) {
                position = position - 1;

                // The full-screen viewer gets every URL currently in infos, not only the tapped
                // one.
                List<String> list=new ArrayList<String>();
                for(int i=0;i<infos.size();i++){
                    list.add(infos.get(i).imgUrl);
                }
                ImagPagerUtil imagPagerUtil = new ImagPagerUtil(
                        CompllaintsInfoActivity.this, list,
                        position);
                imagPagerUtil.setContentText("");
                imagPagerUtil.show();
            }
         }

    };

    @Override
    public void startListener() {
        // If the dialog is already up, a second start leaves it as it is. Touches outside the
        // dialog cannot cancel it, so a stray tap does not abort the request through the cancel
        // listener.
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    @Override
    public void finishListener(Response resp) {
        // A null response leaves both the views and the loading dialog unchanged.
        if (resp != null) {
            if(requestIndex==0){
                GetOrderCompResponse res = (GetOrderCompResponse) resp;
                if("1".equals(res.decode)) {

                    // From here on, approve, reject and opinion posts use the complaint id
                    // returned by the server rather than the extra.
                    complainid=res.data.complainId;
                    layout_compllaints_dt.setText(res.data.createDt);
                    layout_compllaints_num.setText(res.data.orderCode);
                    layout_compllaints_reason.setText(res.data.reason);

                    if("".equals(res.data.comResult)||res.data.comResult==null){
                        layout_compllaints_result_lin.setVisibility(View.GONE);
                    }else{
                        layout_compllaints_result_lin.setVisibility(View.VISIBLE);
                        layout_compllaints_result.setText(res.data.comResult);
                    }

                    if(!"".equals(res.data.modifyDt)&&res.data.modifyDt!=null){//最后处理时间
                        layout_compllaints_time_lin.setVisibility(View.VISIBLE);
                        layout_compllaints_time.setText(res.data.modifyDt);
                    }else{
                        layout_compllaints_time_lin.setVisibility(View.GONE);
                    }

                    if("0".equals(res.data.status)){
                        layout_compllaints_type.setText("发起投诉");
                    }else if("1".equals(res.data.status)){
                        layout_compllaints_type.setText("接受");
                    }else if("2".equals(res.data.status)){
                        layout_compllaints_type.setText("商家已处理");
                    }else{
                        layout_compllaints_type.setText("不接受");
                    }
                    // After a fetch, status "0" shows the opinion input and every other status
                    // hides the approve/reject row. This differs from initView, where status "2"
                    // shows that row.
                    if("0".equals(res.data.status)){
                        layout_complaints_info_opinion_lin.setVisibility(View.VISIBLE);
                    }else{
                        layout_complaints_info_btn_lin.setVisibility(View.GONE);
                    }
                    // The URL list is rebuilt from the response, skipping empty URLs, before
                    // initialize runs again.
                    imageUrls.clear();
                    if(!"".equals(res.data.picUrl1)){
                        imageUrls.add(res.data.picUrl1);
                    }
                    if(!"".equals(res.data.picUrl2)){
                        imageUrls.add(res.data.picUrl2);
                    }
                    if(!"".equals(res.data.picUrl3)){
                        imageUrls.add(res.data.picUrl3);
                    }
                    initialize();
                }
            }else{
                // For an update, success shows the server's message and finishes the screen, which
                // sends the user back to the caller; failure shows the message and stays.
                if("1".equals(resp.decode)) {

                    CustomToast.showToast(context,resp.info);
                    finish();
                }else{
                    CustomToast.showToast(context, resp.info);
                }
            }

            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
        }
    }

    @Override
    public void failedListener(Throwable error) {
        // The error toast appears only while the dialog is still showing, so a failure after the
        // user cancelled the dialog produces no message.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context,
                    getString(R.string.error));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        // Mirrors requestIndex: 0 parses as GetOrderCompResponse for the detail fetch, anything
        // else as the base Response for status updates.
        if(requestIndex==0){
            return GetOrderCompResponse.class;
        }else{
            return Response.class;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_complaints_info_btn_y://认可
                requestDataUpdate("1");
                break;
            case R.id.layout_complaints_info_btn_n://不认可
                requestDataUpdate("3");
                break;
            case R.id.layout_complaints_info_opinion_btn://意见提交
                requestDataUpdate("2");
                break;
        }
    }
}
