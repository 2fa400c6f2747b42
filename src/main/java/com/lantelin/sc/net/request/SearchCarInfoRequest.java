/*
 * Request whose code is /app/data/viewcardetail.json, carrying a single carid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class SearchCarInfoRequest extends Request {

    public String carid;
    public SearchCarInfoRequest(Context context) {
        super(context);
        this.code = "/app/data/viewcardetail.json";
    }
}
