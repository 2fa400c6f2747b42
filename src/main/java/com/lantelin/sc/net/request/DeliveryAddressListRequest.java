/*
 * Lists a user's delivery addresses; userid is the only parameter.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DeliveryAddressListRequest extends Request {

	public DeliveryAddressListRequest(Context context) {
		super(context);
		code = "/app/shop/deliveryaddresslist.json";
	}

	/**
	 * 用户id
	 */
	public String userid;

}
