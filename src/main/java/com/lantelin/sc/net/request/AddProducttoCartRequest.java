/*
 * Cart insertion payload for one product with a single property id/value pair; price and quantity
 * are Strings, so the caller formats them.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AddProducttoCartRequest extends Request {

	public AddProducttoCartRequest(Context context) {
		super(context);
		code = "/app/shop/addproducttocart.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 商品id
	 */
	public String productid;
	/**
	 * 单价
	 */
	public String unitprice;
	/**
	 * 数量
	 */
	public String number;
	/**
	 * 属性id
	 */
	public String propertyid;
	/**
	 * 属性值
	 */
	public String propertyvalue;

}
