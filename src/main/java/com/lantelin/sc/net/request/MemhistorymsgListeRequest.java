/*
 * Request for /app/data/memhistorymsglist.json with userid, agencyid and curuserid strings plus
 * int page and pagesize that default to 0.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class MemhistorymsgListeRequest extends Request {

    public String userid;
    public String agencyid;
    public String curuserid;
    public int page;
    public int pagesize;

    public MemhistorymsgListeRequest(Context context) {
        super(context);
        this.code = "/app/data/memhistorymsglist.json";
    }
}
