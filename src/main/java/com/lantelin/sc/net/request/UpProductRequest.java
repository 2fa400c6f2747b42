/*
 * Request for /app/shop/upproduct.json that carries a single productid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpProductRequest extends Request {

    public UpProductRequest(Context context) {
        super(context);
        this.code = "/app/shop/upproduct.json";
    }
    public String productid;

}
