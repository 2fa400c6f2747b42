/*
 * Order creation payload that copies one cart line into an order: buyer, cart and trader ids,
 * product details, quantity and amounts, delivery contact, pay type and status.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AddProducttoOrderRequest extends Request {

	public AddProducttoOrderRequest(Context context) {
		super(context);
		// Amounts such as unitprice, totalprice and deliveryprice are plain Strings and no total
		// is derived here; totalprice carries whatever the caller supplies.
		code = "/app/shop/addproducttoorder.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 购物车
	 */
	public String cartid;
	/**
	 * 交易商id
	 */
	public String traderid;
	/**
	 * 商品名称
	 */
	public String productname;
	/**
	 * 商品id
	 */
	public String productid;
	/**
	 * 商品单价
	 */
	public String unitprice;
	/**
	 * 添置属性id
	 */
	public String propertyid;
	/**
	 * 属性值
	 */
	public String propertyvalue;
	/**
	 * 数量
	 */
	public String number;
	/**
	 * 总额
	 */
	public String totalprice;
	/**
	 * 送货上门价格
	 */
	public String deliveryprice;
	/**
	 * 收件人
	 */
	public String contact;
	/**
	 * 联系方式
	 */
	public String contacttel;
	/**
	 * 收货地址
	 */
	public String deliveryaddress;
	/**
	 * 支付方式
	 */
	public String paytype;
	/**
	 * 订单状态
	 */
	public String orderstatus;

}
