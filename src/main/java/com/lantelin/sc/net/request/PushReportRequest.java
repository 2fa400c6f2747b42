/*
 * Request for /app/data/pushreport.json carrying reportid, pushdt, userid and targetid, with
 * pushdt held as a String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class PushReportRequest extends Request {

    public PushReportRequest(Context context) {
        super(context);
        this.code = "/app/data/pushreport.json";
    }

    public String reportid;
    public String pushdt;
    public String userid;
    public String targetid;


}
