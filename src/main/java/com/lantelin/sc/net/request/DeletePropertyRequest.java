/*
 * Deletes properties on the shop path, keyed by product id rather than by property id.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DeletePropertyRequest extends Request {

	public DeletePropertyRequest(Context context) {
		super(context);
		code = "/app/shop/deleteproperty.json";
	}

	/**
	 * 商品id
	 */
	public String productid;

}
