/*
 * Request for /app/data/getUnreadNotice.json that carries only a userid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class NoReadingRequest extends Request{
    public NoReadingRequest(Context context) {
        super(context);
        this.code = "/app/data/getUnreadNotice.json";
    }

    public String userid;

}
