/*
 * Request aimed at the /app/shop/getordercomp.json path, carrying a single orderid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetOrderCompRequest extends Request {

    public String orderid;

    public GetOrderCompRequest(Context context) {
        super(context);
        this.code = "/app/shop/getordercomp.json";
    }
}
