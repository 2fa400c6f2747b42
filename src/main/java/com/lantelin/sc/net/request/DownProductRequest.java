/*
 * Takes a product down on the shop path, identified by the productid String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DownProductRequest extends Request {

	public DownProductRequest(Context context) {
		super(context);
		code = "/app/shop/downproduct.json";
	}

	/**
	 * 商品id
	 */
	public String productid;

}
