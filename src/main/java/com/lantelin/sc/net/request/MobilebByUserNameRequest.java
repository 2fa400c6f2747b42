/*
 * Request for /app/shop/mobilebyusername.json that carries a single mobile string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class MobilebByUserNameRequest extends Request {

    public String mobile;
    public MobilebByUserNameRequest(Context context) {
        super(context);
        this.code = "/app/shop/mobilebyusername.json";
    }
}
