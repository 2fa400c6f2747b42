/*
 * Carries a user name and password to the index path under the uss prefix rather than the app
 * prefix.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UssIndexsRequest extends Request {
    public String userName;
    public String password;

    public UssIndexsRequest(Context c) {
        super(c);
        code = "/uss/user/ussindex.json";
    }
}
