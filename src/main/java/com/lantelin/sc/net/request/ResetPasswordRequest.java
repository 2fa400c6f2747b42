/*
 * Request for /app/user/resetpassword.json carrying mobile, smscode and password as plain strings.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ResetPasswordRequest extends Request {

    public ResetPasswordRequest(Context context) {
        super(context);
        this.code = "/app/user/resetpassword.json";
    }

    public String mobile;

    public String password;

    public String smscode;
}
