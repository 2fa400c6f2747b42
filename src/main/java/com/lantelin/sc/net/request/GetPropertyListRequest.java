/*
 * Request for /app/shop/getpropertylist.json that carries only a traderid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetPropertyListRequest extends Request {

    public String traderid;

    public GetPropertyListRequest(Context context) {
        super(context);
        this.code = "/app/shop/getpropertylist.json";
    }
}
