/*
 * Request whose code is /app/data/policylist.json, carrying one content string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class InvlistRequest extends Request {
    public InvlistRequest(Context context) {
        super(context);
        this.code = "/app/data/policylist.json";
    }

    public String content;

}
