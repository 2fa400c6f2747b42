/*
 * Request for /app/user/getsmscode.json carrying a mobile string and a type string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetSmscodeRequest extends Request {
    public GetSmscodeRequest(Context context) {
        super(context);
        this.code = "/app/user/getsmscode.json";
    }

    public String mobile;

    public String type;
}
