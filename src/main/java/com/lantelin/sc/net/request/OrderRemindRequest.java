/*
 * Request for /app/shop/orderremind.json that carries only a userid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class OrderRemindRequest extends Request {
    public OrderRemindRequest(Context context) {
        super(context);
        this.code = "/app/shop/orderremind.json";
    }

    public String userid;
}
