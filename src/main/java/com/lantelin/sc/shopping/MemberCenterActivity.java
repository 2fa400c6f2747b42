/*
 * Shows the member center: a header built from the stored avatar and name, and a grid of entries
 * that each open another shopping or account screen. It also keeps order-count badges current by
 * running a chain of four posts through one AsyncHttp, each started from finishListener when the
 * previous one returns. The shared requestIndex records which step is in flight, and both
 * getReponseClass and finishListener branch on it. The chain starts in onCreate and starts again
 * in onRestart, so the badges refresh each time the user comes back to this screen.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.EventActivity;
import com.lantelin.sc.mine.MyDiscountCouponActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetCarStatusListRequest;
import com.lantelin.sc.net.request.OrderRemindRequest;
import com.lantelin.sc.net.request.UserInfoRequest;
import com.lantelin.sc.net.response.OrderRemindResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserInfoResponse;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {

    private ImageView member_center_finsh;
    /**
     * Alias of this activity, used for preference access and toasts.
     */
    private Context context;
    private AsyncHttp mAsyncHttp;
    private TextView user_name;
    private CustomProgressDialog pdLoading;
    private RelativeLayout user_order;
    private TextView user_center_daifukuan; // 代付款
    private TextView user_center_daifahuo; // 代发货
    private TextView user_center_daishouhuo; // 待收货
    private TextView user_center_yishouhuo; // 已收获
    private TextView user_center_daifukuan_num; // 代付款
    private TextView user_center_daifahuo_num; // 代发货
    private TextView user_center_daishouhuo_num; // 待收货
    private TextView user_center_yishouhuo_num; // 已收获
    private ImageView mine_imageview;
    private TextView mc_2sc_tv;
    private TextView mc_address_tv;
    private TextView mc_shoppingcar_tv;
    private TextView mc_browsing_record;
    private TextView mc_complaint_tv;
    private TextView mc_payment;
    private TextView mc_complaint_tv_num;
    private TextView mc_yhq_tv;
    private TextView mc_activity_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);
        context = this;
        // One AsyncHttp serves every step of the chain, with this activity as its listener, so
        // steps must run one after another rather than side by side.
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Cancelling the loading dialog aborts whichever post is currently running.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();
        requestData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from the stopped state, for example after an
        // order screen opened from here is closed, so the counts are fetched again.
        requestData();
    }

    // Step of the request chain: 1 and 3 car status, 2 user info, 4 order counts
    private int requestIndex = 0;
    /**
     * Starts the chain. Replies move it through the steps in the order 1, 3, 2, 4, and
     * finishListener picks the next request from the step that just finished.
     */
    private void requestData() {
        requestIndex = 1;
        GetCarStatusListRequest request = new GetCarStatusListRequest(this);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    private void requestDataUserInfo() {
        // Each request method sets requestIndex before posting, so the reply is matched to this
        // step.
        requestIndex = 2;
        UserInfoRequest request = new UserInfoRequest(context);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    /**
     * Sends the same car-status request as step 1, but as step 3. Its reply falls into the final
     * else branch of finishListener, which moves the chain on to user info.
     */
    private void requestData2SC() {
        requestIndex = 3;
        GetCarStatusListRequest request = new GetCarStatusListRequest(this);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    /**
     * Last step of the chain. Its reply fills the badges and starts no further request.
     */
    private void requestDataOrderNum() {
        requestIndex = 4;
        OrderRemindRequest request = new OrderRemindRequest(this);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    private void initView() {
        mine_imageview = (ImageView) findViewById(R.id.mine_imageview);
        user_name = (TextView) findViewById(R.id.user_name);
        String smallImage = PreManager.instance(context).getSmallImage();
        // The avatar is loaded only when the stored value is non-null, non-empty and not the
        // literal text "null". Otherwise a fixed drawable is set as the background.
        if (!"".equals(smallImage) && smallImage != null && !"null".equals(smallImage)) {
            BitmapUtil.display(this, mine_imageview, smallImage);
        } else {
            mine_imageview.setBackgroundResource(R.drawable.menu_month_selected);
        }
        String nickName = PreManager.instance(context).getNickName();
        // Falls back to the stored mobile number when no nickname is saved.
        if (!"".equals(nickName) && nickName != null && !"".equals(nickName)) {
            user_name.setText(PreManager.instance(context).getNickName());
        } else {
            user_name.setText(PreManager.instance(context).getMobile());
        }
        user_order = (RelativeLayout) findViewById(R.id.user_order); // 个人订单详情
        user_order.setOnClickListener(this);
        user_center_daifukuan = (TextView) findViewById(R.id.user_center_daifukuan);
        user_center_daifukuan.setOnClickListener(this);
        user_center_daifahuo = (TextView) findViewById(R.id.user_center_daifahuo);
        user_center_daifahuo.setOnClickListener(this);
        user_center_daishouhuo = (TextView) findViewById(R.id.user_center_daishouhuo);
        user_center_daishouhuo.setOnClickListener(this);
        user_center_yishouhuo = (TextView) findViewById(R.id.user_center_yishouhuo);
        user_center_yishouhuo.setOnClickListener(this);

        // Badge views are only looked up here. Their visibility and text are set once the
        // order-count reply arrives.
        user_center_daifukuan_num = (TextView) findViewById(R.id.user_center_daifukuan_num); // 代付款
        user_center_daifahuo_num = (TextView) findViewById(R.id.user_center_daifahuo_num); // 代发货
        user_center_daishouhuo_num = (TextView) findViewById(R.id.user_center_daishouhuo_num); // 待收货
        user_center_yishouhuo_num = (TextView) findViewById(R.id.user_center_yishouhuo_num); // 已收获
        mc_complaint_tv_num = (TextView) findViewById(R.id.mc_complaint_tv_num);

        member_center_finsh = (ImageView) findViewById(R.id.member_center_finsh);
        member_center_finsh.setOnClickListener(this);
        mc_2sc_tv = (TextView) findViewById(R.id.mc_2sc_tv);
        mc_2sc_tv.setOnClickListener(this);

        mc_address_tv = (TextView) findViewById(R.id.mc_address_tv);
        mc_address_tv.setOnClickListener(this);
        mc_shoppingcar_tv = (TextView) findViewById(R.id.mc_shoppingcar_tv);
        mc_shoppingcar_tv.setOnClickListener(this);
        mc_browsing_record = (TextView) findViewById(R.id.mc_browsing_record_tv);
        mc_browsing_record.setOnClickListener(this);
        mc_complaint_tv = (TextView) findViewById(R.id.mc_complaint_tv);
        mc_complaint_tv.setOnClickListener(this);
        mc_payment = (TextView) findViewById(R.id.mc_payment);
        mc_payment.setOnClickListener(this);
        mc_yhq_tv = (TextView) findViewById(R.id.mc_yhq_tv);
        mc_yhq_tv.setOnClickListener(this);
        mc_activity_tv = (TextView) findViewById(R.id.mc_activity_tv);
        mc_activity_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.member_center_finsh:
            finish();
            break;
        case R.id.mc_complaint_tv:
            startActivity(new Intent(MemberCenterActivity.this, CompllaintsListActivity.class));
            break;
        case R.id.user_order:
            startActivity(new Intent(MemberCenterActivity.this, OrderActivity.class));
            break;
        // The four order-status entries open the same OrderActivity and differ only in the "mc"
        // extra, "1" to "4". The user_order row above opens it with no extra.
        case R.id.user_center_daifukuan:
            startActivity(new Intent(MemberCenterActivity.this, OrderActivity.class).putExtra("mc", "1"));
            break;
        case R.id.user_center_daifahuo:
            startActivity(new Intent(MemberCenterActivity.this, OrderActivity.class).putExtra("mc", "2"));
            break;
        case R.id.user_center_daishouhuo:
            startActivity(new Intent(MemberCenterActivity.this, OrderActivity.class).putExtra("mc", "3"));
            break;
        case R.id.user_center_yishouhuo:
            startActivity(new Intent(MemberCenterActivity.this, OrderActivity.class).putExtra("mc", "4"));
            break;
        case R.id.mc_address_tv:
            startActivity(new Intent(MemberCenterActivity.this, AddressActivity.class));
            break;
        case R.id.mc_2sc_tv:
            startActivity(new Intent(MemberCenterActivity.this, UserScMoneyListActivity.class));
            break;
        case R.id.mc_shoppingcar_tv:
            startActivity(new Intent(MemberCenterActivity.this, ShoppingCarActivity.class));
            break;
        case R.id.mc_payment:
            startActivity(new Intent(MemberCenterActivity.this, PayMentAmountListActivity.class));
            break;
        case R.id.mc_browsing_record_tv:
            startActivity(new Intent(MemberCenterActivity.this, ShopHistoryActivity.class));
            break;
        case R.id.mc_yhq_tv:
            startActivity(new Intent(MemberCenterActivity.this, MyDiscountCouponActivity.class));
            break;
        case R.id.mc_activity_tv:
            startActivity(new Intent(MemberCenterActivity.this, EventActivity.class));
            break;
        }
    }

    @Override
    public void startListener() {
    }

    @Override
    public void finishListener(Response task) {
        // A null reply ends the chain at this step and leaves every badge unchanged.
        if (task != null) {
            if (requestIndex == 1) {
                if ("1".equals(task.decode)) {
                }
                // The chain advances whether or not decode is "1".
                requestData2SC();
            } else if (requestIndex == 2) {
                UserInfoResponse userInfoResponse = (UserInfoResponse)task;
                if ("1".equals(userInfoResponse.decode)) {
                    if (userInfoResponse.data != null) {
                        // Only the first element of data is read. Its remainCurrency is stored as
                        // a string, for example 12 becomes "12".
                        PreManager.instance(context).saveRemainCurrency(userInfoResponse.data.get(0).remainCurrency+"");
                    }
                }
                // The order-count request follows even when decode is not "1" or data is null.
                requestDataOrderNum();
            } else if (requestIndex == 4) {
                OrderRemindResponse event = (OrderRemindResponse)task;
                // When decode is not "1", the badges keep whatever they showed before.
                if ("1".equals(event.decode)) {
                    // A badge is shown only when its count is non-null and not "0". For example,
                    // notPay "3" shows the pending badge with "3", while "0" or null hides it with
                    // GONE so it takes no space.
                    if (!"0".equals(event.data.notPay) && event.data.notPay != null) {
                        user_center_daifukuan_num.setVisibility(View.VISIBLE);
                        user_center_daifukuan_num.setText(event.data.notPay);
                    }else{
                        user_center_daifukuan_num.setVisibility(View.GONE);
                    }
                    if (!"0".equals(event.data.confirmPay) && event.data.confirmPay != null) {
                        user_center_daifahuo_num.setVisibility(View.VISIBLE);
                        user_center_daifahuo_num.setText(event.data.confirmPay);
                    }else{
                        user_center_daifahuo_num.setVisibility(View.GONE);
                    }
                    if (!"0".equals(event.data.delivery) && event.data.delivery != null) {
                        user_center_daishouhuo_num.setVisibility(View.VISIBLE);
                        user_center_daishouhuo_num.setText(event.data.delivery);
                    }else{
                        user_center_daishouhuo_num.setVisibility(View.GONE);
                    }
                    if (!"0".equals(event.data.confirm) && event.data.confirm != null) {
                        user_center_yishouhuo_num.setVisibility(View.VISIBLE);
                        user_center_yishouhuo_num.setText(event.data.confirm);
                    }else{
                        user_center_yishouhuo_num.setVisibility(View.GONE);
                    }
                    if (!"0".equals(event.data.compOrder) && event.data.compOrder != null) {
                        mc_complaint_tv_num.setVisibility(View.VISIBLE);
                        // The complaint badge is raised above its sibling views so it is drawn on
                        // top of the complaint entry.
                        mc_complaint_tv_num.bringToFront();
                        mc_complaint_tv_num.setText(event.data.compOrder);
                    }else{
                        mc_complaint_tv_num.setVisibility(View.GONE);
                    }
                }
            } else {
                if ("1".equals(task.decode)) {
                }
                requestDataUserInfo();
            }
        }
    }

    @Override
    public void failedListener(Throwable error) {
        // Only a toast is shown and no next request is posted, so a network failure stops the
        // chain at the failing step.
        CustomToast.showToast(context, getString(R.string.error));
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        // Steps 1 and 3 are parsed as plain Response, step 4 as OrderRemindResponse, and any other
        // value, including step 2 and the initial 0, as UserInfoResponse.
        if (requestIndex == 1) {
            return Response.class;
        } else if (requestIndex == 3) {
            return Response.class;
        } else if (requestIndex == 4) {
            return OrderRemindResponse.class;
        } else {
            return UserInfoResponse.class;
        }
    }
}
