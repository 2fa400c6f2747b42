/*
 * Request for /app/shop/gettradercertinfo.json that carries one userid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetTradercertInfoRequest extends Request {
    public String userid;
    public GetTradercertInfoRequest(Context context) {
        super(context);
        this.code = "/app/shop/gettradercertinfo.json";
    }
}
