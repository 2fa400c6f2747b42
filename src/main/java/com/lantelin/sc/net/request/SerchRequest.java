/*
 * Request for /app/data/searchcpn.json with a key string plus int page and pagesize.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class SerchRequest extends Request {

    public SerchRequest(Context context) {
        super(context);
        this.code = "/app/data/searchcpn.json";
    }

    public String key;
    public int page;
    public int pagesize;
}
