/*
 * Request for /app/shop/gettradershopcatelist.json that carries only a traderid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetTraderShopCateListRequest extends Request {

    public String traderid;

    public GetTraderShopCateListRequest(Context context) {
        super(context);
        this.code = "/app/shop/gettradershopcatelist.json";
    }
}
