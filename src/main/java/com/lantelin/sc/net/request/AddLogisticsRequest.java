/*
 * Attaches shipping details to an order: courier company, tracking number and one receipt picture
 * URL, sent to the add-logistics shop path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AddLogisticsRequest extends Request {

	public AddLogisticsRequest(Context context) {
		super(context);
		code = "/app/shop/addlogistics.json";
	}

	/**
	 * 订单id
	 */
	public String orderid;
	/**
	 * 快递公司
	 */
	public String deliverycompany;
	/**
	 * 快递单号
	 */
	public String deliveryno;
	/**
	 * 小票
	 */
	public String picurl1;

}
