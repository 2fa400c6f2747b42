/*
 * Fetches delivery information for one trader, identified by the traderid String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DeliveryInfoRequest extends Request {

	public DeliveryInfoRequest(Context context) {
		super(context);
		code = "/app/shop/deliveryinfo.json";
	}

	/**
	 * 交易商id
	 */
	public String traderid;

}
