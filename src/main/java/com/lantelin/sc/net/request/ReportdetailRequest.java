/*
 * Request for /app/data/reportdetail.json that carries only a reportid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ReportdetailRequest extends Request {

    public String reportid;
    public ReportdetailRequest(Context context) {
        super(context);
        this.code = "/app/data/reportdetail.json";
    }
}
