/*
 * Request for /app/shop/getorderlist.json carrying type, userid and traderid strings, each null
 * until the caller assigns it.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetOrderRequest extends Request {

    public String type;

    public String userid;

    public String traderid;

    public GetOrderRequest(Context context) {
        super(context);
        this.code = "/app/shop/getorderlist.json";
    }
}
