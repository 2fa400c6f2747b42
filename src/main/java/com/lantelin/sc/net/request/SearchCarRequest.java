/*
 * Request whose code is /app/data/invlist.json, carrying one content string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class SearchCarRequest extends Request {

    public SearchCarRequest(Context context) {
        super(context);
        this.code = "/app/data/invlist.json";
    }

    public String content;
}
