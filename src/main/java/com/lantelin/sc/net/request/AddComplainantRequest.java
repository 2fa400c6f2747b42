/*
 * Complaint payload for an order: the shop complaint path plus string fields for the user, order,
 * reason, status and up to three picture URLs.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AddComplainantRequest extends Request {

	public AddComplainantRequest(Context context) {
		super(context);
		code = "/app/shop/addcomplainant.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 投诉原因
	 */
	public String reason;
	/**
	 * 订单id
	 */
	public String orderid;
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
	/**
	 * 订单状态
	 */
	public String status;

}
