/*
 * Request for /app/shop/producthistory.json carrying userid, productid, productname and a type
 * string, each null unless set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ProducthistoryRequest extends Request {

    public String userid;
    public String productid;
    public String productname;

    public String type;


    public ProducthistoryRequest(Context context) {
        super(context);
        this.code = "/app/shop/producthistory.json";
    }
}
