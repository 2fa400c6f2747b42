/*
 * Request whose code is /app/data/updateappvippre.json, carrying a vipid and a prestatus string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateAppVipPerRequest extends Request {

    public String prestatus;
    public String vipid;
    public UpdateAppVipPerRequest(Context context) {
        super(context);
        this.code = "/app/data/updateappvippre.json";
    }
}
