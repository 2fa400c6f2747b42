/*
 * Deletes one delivery address by its id, held in the field named adderssid.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DeleteDeliveryAddressRequest extends Request {

	public DeleteDeliveryAddressRequest(Context context) {
		super(context);
		code = "/app/shop/deletedeliveryaddress.json";
	}

	/**
	 * 收货地址id
	 */
	public String adderssid;

}
