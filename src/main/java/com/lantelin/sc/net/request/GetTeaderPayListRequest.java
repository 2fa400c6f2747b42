/*
 * Request for /app/shop/getteaderpaylist.json carrying a mobile, a traderid and a fromdt/todt
 * pair, all held as strings.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetTeaderPayListRequest extends Request {

    public String mobile;

    public String fromdt;
    public String todt;

    public String traderid;

    public GetTeaderPayListRequest(Context context) {
        super(context);
        this.code = "/app/shop/getteaderpaylist.json";
    }

}
