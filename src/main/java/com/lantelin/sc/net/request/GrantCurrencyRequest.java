/*
 * Request for /app/shop/grantcurrency.json; every parameter, carprice and number included, is a
 * String, so numeric values are passed as text.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GrantCurrencyRequest extends Request {
    public GrantCurrencyRequest(Context context) {
        super(context);
        this.code = "/app/shop/grantcurrency.json";
    }

    public String userid;

    public String agencyid;

    public String baseid;

    public String carprice;

    public String ratetype;

    public String number;

    public String mobile;


    public String carno;
}
