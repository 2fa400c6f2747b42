/*
 * Request for /app/data/salereplist.json with a userid and int page and pagesize that read 0 when
 * unset.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class SalerepListRequest extends Request {

    public SalerepListRequest(Context context) {
        super(context);
        this.code = "/app/data/salereplist.json";
    }

    public String userid;
    public int page;
    public int pagesize;
}
