/*
 * Request for /app/shop/getsendcount.json; type and ratio are strings, while vehicleprice is an
 * int defaulting to 0.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetSendcountRequest extends Request {

    public String type;

    public String ratio;

    public int vehicleprice;

    public GetSendcountRequest(Context context) {
        super(context);
        this.code = "/app/shop/getsendcount.json";
    }
}
