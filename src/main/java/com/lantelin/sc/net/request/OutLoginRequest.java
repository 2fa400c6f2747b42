/*
 * Request for /app/user/logout.json with no parameters of its own.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class OutLoginRequest extends Request{
    public OutLoginRequest(Context context) {
        super(context);
        this.code = "/app/user/logout.json";
    }
}
