/*
 * Request for /app/shop/updatecomplainant.json carrying complainid together with the comresult and
 * status strings.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateComplainantRequest extends Request {

    public String comresult;
    public String status;
    public String complainid;

    public UpdateComplainantRequest(Context context) {
        super(context);
        this.code = "/app/shop/updatecomplainant.json";
    }
}
