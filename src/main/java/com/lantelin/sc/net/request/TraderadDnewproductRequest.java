/*
 * Request for /app/shop/traderaddnewproduct.json describing one new product; every field, counts
 * and prices included, is a String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class TraderadDnewproductRequest extends Request {

    public TraderadDnewproductRequest(Context context) {
        super(context);
        this.code = "/app/shop/traderaddnewproduct.json";
    }

    public String traderid;

    public String cateid;

    public String userid;

    public String description;

    /**
     * totalnumber, remainnumber and salenumber are text, so the caller converts a count such as 12
     * into "12" before assigning it.
     */
    public String totalnumber;

    public String remainnumber;

    public String salenumber;

    public String saleprice;

    public String productbrand;

    public String productname;

    public String costprice;

    public String rateprice;

    public String marketprice;

    public String platprice;

    public String deliveryflag;

    public String deliveryprice;

    public String productspec;

    public String productunit;
    public String delivery;
    public String ensuureservice;
    /**
     * kDescription is a separate field from description; setting one does not fill the other.
     */
    public String kDescription;


}
