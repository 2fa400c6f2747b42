/*
 * Request for /app/shop/getproductlist.json carrying many optional String filters together with
 * int paging fields.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetProductListRequest extends Request {

    public String traderid;

    public String cateid;

    public String type;

    public String newflag;

    public String hotflag;

    public String commentflag;

    /**
     * page and pagesize are ints, so when unset they read 0 rather than null like the String
     * filters around them.
     */
    public int page;

    public int pagesize;

    public String salenumber;

    public String salepricestart;

    public String salepriceend;

    public String saleprice;

    public String description;

    public String productbrand;

    public String productname;

    public GetProductListRequest(Context context) {
        super(context);
        this.code = "/app/shop/getproductlist.json";
    }
}
