/*
 * Request for /app/data/propertylist.json carrying agencyid, type and status strings, with int
 * page and pagesize defaulting to 0.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class PropertylistRequest extends Request {

    public String agencyid;
    public String type;
    public String status;
    public int page;

    public int pagesize;

    public PropertylistRequest(Context context) {
        super(context);
        this.code = "/app/data/propertylist.json";
    }
}
