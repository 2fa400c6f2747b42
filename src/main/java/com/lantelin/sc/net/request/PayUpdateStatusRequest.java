/*
 * Request for /app/data/payupdatestatus.json; its ten fields are all Strings, so price and
 * productnumber are passed as text, and each stays null until set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

/**
 * 更新支付状态
 */
public class PayUpdateStatusRequest extends Request{

    public PayUpdateStatusRequest(Context context) {
        super(context);
        this.code = "/app/data/payupdatestatus.json";
    }

    public String payid;
    public String preid;

        public String userid;

        public String productnumber;

        public String paydate;

        public String paystatus;

        public String price;

        public String type;

        public String orderid;

        public String paytype;


}
