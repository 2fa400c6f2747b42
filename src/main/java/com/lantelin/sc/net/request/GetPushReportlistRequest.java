/*
 * Request for /app/data/getpushreportlist.json with a targetid plus int page and pagesize, which
 * stay 0 if never set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetPushReportlistRequest extends Request {
    public GetPushReportlistRequest(Context context) {
        super(context);
        this.code = "/app/data/getpushreportlist.json";
    }

    public String targetid;

    public int page;

    public int pagesize;
}
