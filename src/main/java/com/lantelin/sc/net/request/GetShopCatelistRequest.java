/*
 * Request for /app/shop/getshopcatelist.json with no fields beyond the inherited code and
 * requestDt.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetShopCatelistRequest extends Request {

    public GetShopCatelistRequest(Context context) {
        super(context);
        this.code = "/app/shop/getshopcatelist.json";
    }
}
