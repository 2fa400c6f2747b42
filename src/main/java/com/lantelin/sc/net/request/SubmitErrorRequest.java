/*
 * Request for /app/site/submitError.json; its userID and carsID fields use capitals, unlike most
 * request fields here.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class SubmitErrorRequest extends Request {

    public String userID;

    public String carsID;

    public String content;

    public SubmitErrorRequest(Context context) {
        super(context);
        this.code = "/app/site/submitError.json";
    }
}
