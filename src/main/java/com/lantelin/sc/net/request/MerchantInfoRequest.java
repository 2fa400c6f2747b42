/*
 * Request for /app/data/getagencylist.json with no fields of its own.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

/**
 * 获取商户列表
 */
public class MerchantInfoRequest extends Request {

    public MerchantInfoRequest(Context context) {
        super(context);
        this.code = "/app/data/getagencylist.json";
    }
}
