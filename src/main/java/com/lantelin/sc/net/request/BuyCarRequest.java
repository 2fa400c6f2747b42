/*
 * Books an appointment for a car listing via the site path, with userID, carsID and an appointTime
 * String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class BuyCarRequest extends Request {

	public BuyCarRequest(Context context) {
		super(context);
		code = "/app/site/preBuyCar.json";
	}
    public String userID;
    public String carsID;//商品id
    public String appointTime;//预约时间
}
