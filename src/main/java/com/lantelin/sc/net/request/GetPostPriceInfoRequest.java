/*
 * Request for /app/shop/getpostpriceinfo.json holding a provinceid and a traderid, both left null
 * unless the caller sets them.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetPostPriceInfoRequest extends Request {

    public String provinceid;
    public String traderid;

    public GetPostPriceInfoRequest(Context context) {
        super(context);
        this.code = "/app/shop/getpostpriceinfo.json";
    }
}
