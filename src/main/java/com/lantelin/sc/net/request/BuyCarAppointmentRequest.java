/*
 * Targets an external absolute URL shared with the car list and car info requests, carrying only
 * sign, timestamp and method.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class BuyCarAppointmentRequest extends Request {

	public BuyCarAppointmentRequest(Context context) {
		super(context);
		code = "http://api.usedcars.example/api";
	}
    public String sign;
    public String timestamp;
    public String method;
}
