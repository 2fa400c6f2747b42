/*
 * Request for /app/data/preremind.json that carries only a userid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class PreremindRequest extends Request {

    public String userid;
    public PreremindRequest(Context context) {
        super(context);
        this.code = "/app/data/preremind.json";
    }
}
