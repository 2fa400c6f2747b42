/*
 * Request for /app/shop/payshoporder.json carrying userid, orderid and sumprice, with the price
 * held as a String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class PayShopOrderRequest extends Request {

    public PayShopOrderRequest(Context context) {
        super(context);
        this.code = "/app/shop/payshoporder.json";
    }

    public String userid;
    public String orderid;
    public String sumprice;

}
