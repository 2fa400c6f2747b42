/*
 * Request for /app/shop/getuserhistory.json that carries one userid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetUserHistoryRequest extends Request {

    public String userid;

    public GetUserHistoryRequest(Context context) {
        super(context);
        this.code = "/app/shop/getuserhistory.json";
    }
}
