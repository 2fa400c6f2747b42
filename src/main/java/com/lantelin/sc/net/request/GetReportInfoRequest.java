/*
 * Request for /app/data/getreportinfo.json that carries one reportid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetReportInfoRequest extends Request {
    public String reportid;
    public GetReportInfoRequest(Context context) {
        super(context);
        this.code = "/app/data/getreportinfo.json";
    }
}
