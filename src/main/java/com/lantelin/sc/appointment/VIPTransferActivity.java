package com.lantelin.sc.appointment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.MyAppointmentActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.AppVippreRequest;
import com.lantelin.sc.net.response.PreResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.PayModeActivity;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.vo.Pre;

import java.text.ParseException;
import java.util.Date;

/**
 * 预约过户：viptype 0 外迁，1 本市过户。提交 AppVippreRequest，成功后显示订单，可去支付或查看我的预约（intentCode 2）。
 */
public class VIPTransferActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {

    private EditText vip_fullname_et, vip_mobile_et, vip_date_et;
    private RadioGroup vip_type_rg;
    private Button vip_submit_btn;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_transfer);
        initTitle(this, "预约过户");
        imgTitleBack.setVisibility(View.VISIBLE);
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        vip_fullname_et = (EditText) findViewById(R.id.vip_fullname_et);
        vip_mobile_et = (EditText) findViewById(R.id.vip_mobile_et);
        vip_date_et = (EditText) findViewById(R.id.vip_date_et);
        vip_type_rg = (RadioGroup) findViewById(R.id.vip_type_rg);
        vip_submit_btn = (Button) findViewById(R.id.vip_submit_btn);
        vip_submit_btn.setOnClickListener(this);
        vip_fullname_et.setText(PreManager.instance(this).getRealName());
        vip_mobile_et.setText(PreManager.instance(this).getMobile());
        vip_date_et.setText(DateUtil.getYYYYMMDD(new Date()));
    }

    @Override
    public void onClick(View v) {
        String name = vip_fullname_et.getText().toString().trim();
        String mobile = vip_mobile_et.getText().toString().trim();
        String date = vip_date_et.getText().toString().trim();
        if ("".equals(name)) {
            CustomToast.showToast(this, "请输入车主姓名");
            return;
        }
        if (!StringUtils.isMobileNO(mobile)) {
            CustomToast.showToast(this, "请输入正确的手机号");
            return;
        }
        try {
            if (DateUtil.daysBetween(DateUtil.getYYYYMMDD(new Date()), date) < 0) {
                CustomToast.showToast(this, "预约日期不能早于今天");
                return;
            }
        } catch (ParseException e) {
            CustomToast.showToast(this, "日期格式为 yyyy-MM-dd");
            return;
        }
        AppVippreRequest request = new AppVippreRequest(this);
        request.userid = PreManager.instance(this).getUserId();
        request.fullname = name;
        request.mobile = mobile;
        request.predate = date;
        request.pretime = date;
        request.viptype = vip_type_rg.getCheckedRadioButtonId() == R.id.vip_type_city ? "1" : "0";//0外迁1本市过户
        request.prestatus = "1";
        request.paystatus = "0";
        mAsyncHttp.postData(request);
    }

    @Override
    public void finishListener(Response response) {
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
        if (response == null) {
            return;
        }
        PreResponse res = (PreResponse) response;
        if ("1".equals(res.decode) && res.data != null) {
            showResult(res.data);
        } else {
            CustomToast.showToast(this, res.info);
        }
    }

    /** 显示预约结果：有费用时可去支付，否则查看我的预约 */
    private void showResult(final Pre pre) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("预约成功")
                .setMessage("订单号：" + pre.orderId + "\n费用：" + pre.price + "元").setCancelable(false)
                .setNegativeButton("查看预约", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(VIPTransferActivity.this, MyAppointmentActivity.class).putExtra("intentCode", "2"));
                        finish();
                    }
                });
        if (pre.payId != null && !"".equals(pre.payId)) {
            builder.setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(VIPTransferActivity.this, PayModeActivity.class);
                    intent.putExtra("orderid", pre.orderId);
                    intent.putExtra("payid", pre.payId);
                    intent.putExtra("preid", pre.preId);
                    intent.putExtra("price", pre.price);
                    intent.putExtra("PayActivity", "VIPTransferActivity");
                    startActivity(intent);
                    finish();
                }
            });
        }
        builder.show();
    }

    @Override
    public void startListener() {
        if (!pdLoading.isShowing()) {
            pdLoading.show();
        }
    }

    @Override
    public void failedListener(Throwable error) {
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
        CustomToast.showToast(this, getString(R.string.error));
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        return PreResponse.class;
    }
}
