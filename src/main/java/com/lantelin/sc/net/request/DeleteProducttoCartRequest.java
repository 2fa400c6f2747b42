/*
 * Removes one cart entry by its cartid, the inverse of the add-to-cart request.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DeleteProducttoCartRequest extends Request {

	public DeleteProducttoCartRequest(Context context) {
		super(context);
		code = "/app/shop/deleteproducttocart.json";
	}

	/**
	 * 购物车id
	 */
	public String cartid;

}
