/*
 * Request for /app/data/updateappsalepre.json carrying a saleid and a prestatus string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateAppSalePreRequest extends Request {

    public String saleid;

    public String prestatus;

    public UpdateAppSalePreRequest(Context context) {
        super(context);
        this.code = "/app/data/updateappsalepre.json";
    }
}
