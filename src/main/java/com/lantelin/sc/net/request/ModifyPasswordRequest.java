/*
 * Request for /app/user/modifypassword.json carrying the userid with both password and newpassword
 * as plain String fields.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ModifyPasswordRequest extends Request {
    public ModifyPasswordRequest(Context context) {
        super(context);
        this.code = "/app/user/modifypassword.json";
    }

    public String password;
    public String newpassword;
    public String userid;

}
