/*
 * Deletes a product on the shop path, identified by the productid String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DeleteProductRequest extends Request {

	public DeleteProductRequest(Context context) {
		super(context);
		code = "/app/shop/deleteproduct.json";
	}

	/**
	 * 商品id
	 */
	public String productid;

}
