/*
 * Request for /app/data/getUnreadMessage.json, a path that keeps its mixed case, carrying a userid
 * and an agencyid.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class NoReadingMessageRequest extends Request{

    public String userid;

    public String agencyid;
    public NoReadingMessageRequest(Context context) {
        super(context);
        this.code = "/app/data/getUnreadMessage.json";
    }

}
