/*
 * Serves as the club member's personal menu: three rows open the coupon, event and account balance
 * screens. On creation it also posts a GetCarStatusListRequest with the stored user id through an
 * AsyncHttp that reports back to this activity. The reply is parsed as a plain Response.
 */
package com.lantelin.sc.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetCarStatusListRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.UserScMoneyListActivity;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

/*****************************************************
 * 俱乐部会员个人中心
 ****************************************************/
public class UserMenuActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {
    
    /**
     * Each of these rows is registered with this activity as its click listener in initView.
     */
    private RelativeLayout mine_discount_coupon; // 我的优惠券
    private RelativeLayout mine_event; // 活动信息
    private RelativeLayout mine_scmoney; // 账户余额
    
    private Context context;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_menu);
        initTitle(context, "2SC俱乐部会员");
        imgTitleBack.setVisibility(View.VISIBLE);
        context = this;
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Cancelling the dialog aborts the pending status request.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();
        // Runs once per onCreate, after the rows are wired, so the rows respond even while the
        // request is pending.
        requestData();
    }
    
    private void initView() {
        mine_discount_coupon = (RelativeLayout)findViewById(R.id.mine_discount_coupon);
        mine_discount_coupon.setOnClickListener(this);
        mine_event = (RelativeLayout)findViewById(R.id.mine_event);
        mine_event.setOnClickListener(this);
        mine_scmoney = (RelativeLayout)findViewById(R.id.mine_scmoney);
        mine_scmoney.setOnClickListener(this);
    }
    
    private void requestData() {
        GetCarStatusListRequest reqest = new GetCarStatusListRequest(this);
        // The user id is read from stored preferences, not passed in the intent.
        reqest.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(reqest);
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; each row starts its screen with a fresh intent and leaves
        // this activity on the stack. Ids not listed fall through to the default and are ignored.
        int id = v.getId();
        switch (id) {
            case R.id.mine_discount_coupon:// 我的优惠券
                startActivity(new Intent(UserMenuActivity.this, MyDiscountCouponActivity.class));
                break;
            case R.id.mine_event:// 活动信息
                startActivity(new Intent(UserMenuActivity.this, EventActivity.class));
                break;
            case R.id.mine_scmoney:// 账户余额
                startActivity(new Intent(UserMenuActivity.this, UserScMoneyListActivity.class));
                break;
            default:
                break;
        }
    }
    
    @Override
    public void startListener() {}
    
    @Override
    public void finishListener(Response response) {
        if (response != null) {
            if ("1".equals(response.decode)) {
                
            } else {
                
            }
        }
    }
    
    @Override
    public void failedListener(Throwable error) {
        // The error toast is shown on every failure, with no dialog check beforehand.
        CustomToast.showToast(context, getString(R.string.error));
    }
    
    @Override
    public Class<? extends Response> getReponseClass() {
        // Every reply from this screen is parsed as the plain Response type.
        return Response.class;
    }
}
