/*
 * Request for /app/shop/getuserpaylist.json that carries one userid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetUserPayListRequest extends Request {

    public String userid;

    public GetUserPayListRequest(Context context) {
        super(context);
        this.code = "/app/shop/getuserpaylist.json";
    }

}
