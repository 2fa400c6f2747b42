/*
 * Request for /app/data/getreportlist.json with a userid and int paging fields that default to 0.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetReportlistRequest extends Request {
    public GetReportlistRequest(Context context) {
        super(context);
        this.code = "/app/data/getreportlist.json";
    }

    public String userid;

    public int page;

    public int pagesize;

}
