/*
 * Request for /app/shop/getproducttocart.json that carries only a userid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetProducttoCartRequest extends Request {

    public String userid;

    public GetProducttoCartRequest(Context context) {
        super(context);
        this.code = "/app/shop/getproducttocart.json";
    }
}
