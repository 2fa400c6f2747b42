/*
 * Request for /app/data/sendmessageinfo.json carrying fromuserid, touserid and agencyid together
 * with msgtype, msgcontent and mediaid, all strings left null until set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class MessageInfoRequest extends Request {


    public MessageInfoRequest(Context context) {
        super(context);
        this.code = "/app/data/sendmessageinfo.json";
    }

    public String agencyid;

    public String touserid;

    public String fromuserid;

    public String msgtype;

    public String msgcontent;

    public String mediaid;

}
