/*
 * Cancels an order by id on the shop path, also sending the current order status and a
 * cancellation type.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class CancelOrderRequest extends Request {

	public CancelOrderRequest(Context context) {
		super(context);
		code = "/app/shop/cancelorder.json";
	}

	/**
	 * 订单id
	 */
	public String orderid;
	/**
	 * 订单状态
	 */
	public String orderstatus;
	/**
	 * 1交易商取消交易
	 */
	public String type;

}
