/*
 * Gives the appointment screens a shared AsyncHttp, loading dialog and reply handling; each
 * subclass builds its own request in onClick after checkMobileAndDate passes. Every reply is read
 * as a PreResponse. A successful reply with data opens a dialog with the order number and price.
 * From there the user goes either to MyAppointmentActivity on the tab passed to the constructor
 * or, when a payId is present, to PayModeActivity with the order details; both paths close this
 * form.
 */
package com.lantelin.sc.appointment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.MyAppointmentActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.response.PreResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.PayModeActivity;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.vo.Pre;

import java.text.ParseException;
import java.util.Date;

/**
 * 三个预约表单（过户、卖车、报废）共用：校验手机号和日期，提交后显示订单，可去支付或查看我的预约中本表单的页签（intentCode）。
 */
public abstract class AppointmentFormActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {

    protected AsyncHttp mAsyncHttp;
    protected CustomProgressDialog pdLoading;
    /**
     * The tab code handed to MyAppointmentActivity, fixed for each subclass through the
     * constructor.
     */
    private final String intentCode;

    protected AppointmentFormActivity(String intentCode) {
        this.intentCode = intentCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
    }

    /** 手机号须正确，日期（yyyy-MM-dd）不能早于今天；不通过时提示并返回 false */
    protected boolean checkMobileAndDate(String mobile, String date) {
        if (!StringUtils.isMobileNO(mobile)) {
            CustomToast.showToast(this, "请输入正确的手机号");
            return false;
        }
        try {
            // A negative day count from today to the entered date is refused; today itself gives 0
            // and passes.
            if (DateUtil.daysBetween(DateUtil.getYYYYMMDD(new Date()), date) < 0) {
                CustomToast.showToast(this, "预约日期不能早于今天");
                return false;
            }
        } catch (ParseException e) {
            CustomToast.showToast(this, "日期格式为 yyyy-MM-dd");
            return false;
        }
        return true;
    }

    @Override
    public void finishListener(Response response) {
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
        if (response == null) {
            return;
        }
        // The cast holds because getReponseClass always returns PreResponse for these screens.
        PreResponse res = (PreResponse) response;
        // Success needs both decode "1" and data. Otherwise the server's info is shown and the
        // form stays open for another try.
        if ("1".equals(res.decode) && res.data != null) {
            showResult(res.data);
        } else {
            CustomToast.showToast(this, res.info);
        }
    }

    /** 显示预约结果：有费用时可去支付，否则查看我的预约 */
    private void showResult(final Pre pre) {
        // setCancelable(false) makes the user press a button, and each button closes the form.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("预约成功")
                .setMessage("订单号：" + pre.orderId + "\n费用：" + pre.price + "元").setCancelable(false)
                .setNegativeButton("查看预约", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(AppointmentFormActivity.this, MyAppointmentActivity.class).putExtra("intentCode", intentCode));
                        finish();
                    }
                });
        // Payment is offered only for a non-null, non-empty payId; without one the dialog has just
        // the view button.
        if (pre.payId != null && !"".equals(pre.payId)) {
            builder.setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(AppointmentFormActivity.this, PayModeActivity.class);
                    intent.putExtra("orderid", pre.orderId);
                    intent.putExtra("payid", pre.payId);
                    intent.putExtra("preid", pre.preId);
                    intent.putExtra("price", pre.price);
                    // The form's simple class name, for example ScrapActivity, tells
                    // PayModeActivity which screen started the payment.
                    intent.putExtra("PayActivity", AppointmentFormActivity.this.getClass().getSimpleName());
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
