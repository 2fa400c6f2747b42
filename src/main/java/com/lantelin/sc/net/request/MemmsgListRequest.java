/*
 * Request for /app/data/memmsglist.json carrying a fromuserid and an agencyid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class MemmsgListRequest extends Request {

    public MemmsgListRequest(Context context) {
        super(context);
        this.code = "/app/data/memmsglist.json";
    }

    public String fromuserid;

    public String agencyid;
}
