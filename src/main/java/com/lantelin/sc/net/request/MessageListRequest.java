/*
 * Request for /app/data/getdialoginfo.json with a userid and int page and pagesize that read 0
 * when unset.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class MessageListRequest extends Request {

    public MessageListRequest(Context context) {
        super(context);
        this.code = "/app/data/getdialoginfo.json";
    }

    public String userid;

    public int page;
    public int pagesize;
}
