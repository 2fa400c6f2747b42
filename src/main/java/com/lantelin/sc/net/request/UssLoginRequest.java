/*
 * Carries a user name and password for login under the uss path prefix.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UssLoginRequest extends Request {
    public String userName;
    public String password;

    public UssLoginRequest(Context c) {
        super(c);
        code = "/uss/user/login.json";
    }
}
