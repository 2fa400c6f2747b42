/*
 * Request for /app/data/locationpolicysearch.json that carries a single key string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class LocationpolicysearchRequest extends Request {

    public String key;

    public LocationpolicysearchRequest(Context context) {
        super(context);
        this.code = "/app/data/locationpolicysearch.json";
    }
}
