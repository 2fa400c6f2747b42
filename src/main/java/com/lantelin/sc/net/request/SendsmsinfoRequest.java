/*
 * Request for /app/data/sendsmsinfo.json carrying a phoneno and a content string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class SendsmsinfoRequest extends Request {
    public SendsmsinfoRequest(Context context) {
        super(context);
        this.code = "/app/data/sendsmsinfo.json";
    }

    public String phoneno;

    public String content;

}
