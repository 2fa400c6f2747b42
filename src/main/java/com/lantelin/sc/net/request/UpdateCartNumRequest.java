/*
 * Request for /app/shop/updatecartnum.json carrying a cartid and the number, which is held as a
 * String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateCartNumRequest extends Request {


    public UpdateCartNumRequest(Context context) {
        super(context);
        this.code = "/app/shop/updatecartnum.json";
    }

    public String cartid;

    public String number;

}
