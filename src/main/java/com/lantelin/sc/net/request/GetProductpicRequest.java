/*
 * Request for /app/shop/getproductpic.json keyed by a single productid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetProductpicRequest extends Request {

    public String productid;

    public GetProductpicRequest(Context context) {
        super(context);
        this.code = "/app/shop/getproductpic.json";
    }
}
