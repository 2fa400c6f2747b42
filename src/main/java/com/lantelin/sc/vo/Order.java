/*
 * Plain holder of public string fields for either an order's details or its per-state counts, with
 * no logic; fields stay null until something assigns them, and callers must parse prices and
 * counts themselves.
 */
package com.lantelin.sc.vo;

/**
 * One mall order (ViewOrderDetailResponse.data), or the order counts per state
 * (OrderRemindResponse.data). Prices and counts are strings, as the server sends them.
 */
public class Order {
	public String orderCode;//订单编号
	public String createDt;//下单时间
	public String payDt;//付款时间
	public String unitPrice;//单价
	public String number;//数量
	public String totalPrice;//总价
	public String deliveryPrice;//运费
	public String contact;//收货人
	public String contactTel;//收货人电话
	public String deliveryAddress;//收货地址
	public String deliveryCompany;//物流公司
	public String deliveryNo;//物流单号

	public String notPay;//待付款数
	public String confirmPay;//待发货数
	public String delivery;//待收货数
	public String confirm;//已收货数
	public String compOrder;//投诉订单数
}
