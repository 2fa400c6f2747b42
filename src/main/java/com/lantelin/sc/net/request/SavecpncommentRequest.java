/*
 * Request for /app/data/savecpncomment.json carrying defineid, userid, username and comments, all
 * Strings left null until assigned.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class SavecpncommentRequest extends Request {


    public String defineid;
    public String userid;
    public String username;
    public String comments;

    public SavecpncommentRequest(Context context) {
        super(context);
        this.code = "/app/data/savecpncomment.json";
    }
}
