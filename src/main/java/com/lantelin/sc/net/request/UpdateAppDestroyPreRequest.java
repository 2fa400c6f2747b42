/*
 * Request for /app/data/updateappdestroypre.json carrying a destroyid and the prestatus to send
 * with it.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateAppDestroyPreRequest extends Request {
    public String destroyid;

    public String prestatus;

    public UpdateAppDestroyPreRequest(Context context) {
        super(context);
        this.code = "/app/data/updateappdestroypre.json";
    }
}
