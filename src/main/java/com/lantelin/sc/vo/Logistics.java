/*
 * Order delivery details: delivery URL, contact, carrier name and tracking number.
 */
package com.lantelin.sc.vo;

/**
 * @Description: 订单物流信息实体对象VO
 */

public class Logistics {

	public String deliveryUrl;
	
	public String contact;

	public String deliveryCompany;//物流公司名称
	
	public String deliveryId;//物流单号

}
