/*
 * Request for /app/data/noticelist.json with a userid and int paging fields defaulting to 0.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class MessageRequest extends Request {
    public MessageRequest(Context context) {
        super(context);
        this.code = "/app/data/noticelist.json";
    }

    public String userid;

    public int page;
    public int pagesize;


}
