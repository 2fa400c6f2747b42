/*
 * Same external endpoint and sign, timestamp and method fields as the appointment request, plus
 * carsID to pick one listing.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class BuyCarInfoRequest extends Request {

	public BuyCarInfoRequest(Context context) {
		super(context);
		code = "http://api.usedcars.example/api";
	}
    public String sign;
    public String timestamp;
    public String method;
    public String carsID;//商品id
	
}
