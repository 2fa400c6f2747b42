/*
 * Request for /app/data/parainterfcae.json carrying one paracode string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ParainterfcaeRequest extends Request {


    public String paracode;

    public ParainterfcaeRequest(Context context) {
        super(context);
        this.code = "/app/data/parainterfcae.json";
    }
}
