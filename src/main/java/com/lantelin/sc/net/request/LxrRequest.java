/*
 * Request for /app/data/getagencycontactlist.json carrying one agencyid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class LxrRequest extends Request {

    public LxrRequest(Context context) {
        super(context);
        this.code = "/app/data/getagencycontactlist.json";
    }

    public String agencyid;
}
