/*
 * Request for /app/data/supportbrand.json with no parameters beyond the inherited fields.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class SupportBrandRequest extends Request {

    public SupportBrandRequest(Context context) {
        super(context);
        this.code = "/app/data/supportbrand.json";
    }
}
