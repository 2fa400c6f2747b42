/*
 * Request whose code is /app/ping/alipay.json, carrying orderNo, channel, clientIP, amount,
 * subject, userId and body, all Strings, the amount included.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class PingxxRequest extends Request {

    public String orderNo;
    public String channel;
    public String clientIP;
    public String amount;
    public String subject;
    public String userId;
    public String body;

    public PingxxRequest(Context context) {
        super(context);
        this.code = "/app/ping/alipay.json";
    }
}
