/*
 * Request for /app/data/payinfo.json holding one payment record, with every field a String except
 * tradeid.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

/**
 * 新增支付信息记录
 */
public class PayInfoRequest extends Request {

    public PayInfoRequest(Context context) {
        super(context);
        this.code = "/app/data/payinfo.json";
    }

    public String userid;

    /**
     * tradeid is an int, so unlike the String fields it reads 0 rather than null when not set.
     */
    public int tradeid;

    public String tradeno;

    public String totalammount;

    public String receiptamount;
    public String payloginid;

    public String gmtpayment;

    public String paystatus;

    public String payamount;

    public String paytype;

    public String tradetype;
}
