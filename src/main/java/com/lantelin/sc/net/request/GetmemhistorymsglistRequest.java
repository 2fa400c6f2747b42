/*
 * Request for /app/data/getmemhistorymsglist.json carrying a userid and an agencyid, both as
 * strings.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetmemhistorymsglistRequest extends Request {

    public String userid;
    public String agencyid;

    public GetmemhistorymsglistRequest(Context context) {
        super(context);
        this.code = "/app/data/getmemhistorymsglist.json";
    }
}
