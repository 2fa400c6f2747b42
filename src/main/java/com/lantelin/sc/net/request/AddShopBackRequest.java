/*
 * Return or refund application for an order, with a type that picks refund only or a goods return,
 * a reason and up to three attachment URLs.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AddShopBackRequest extends Request {

	public AddShopBackRequest(Context context) {
		super(context);
		code = "/app/shop/addshopback.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 订单id
	 */
	public String orderid;
	/**
	 * 退货类型(仅退款|我要退货)
	 */
	public String type;
	/**
	 * 退货原因
	 */
	public String reason;
	/**
	 * 附件1
	 */
	public String picurl1;
	/**
	 * 附件2
	 */
	public String picurl2;
	/**
	 * 附件3
	 */
	public String picurl3;

}
