/*
 * Booking payload for a vehicle sale appointment, identified by licence plate number, with owner
 * contact, booking time, booking and payment status, payment date and fee.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AppSalepreRequest extends Request {

	public AppSalepreRequest(Context context) {
		super(context);
		code = "/app/data/appsalepre.json";
	}

	/**
	 * 个人号
	 */
	public String userid;
	/**
	 * 牌照号
	 */
	public String licenseno;
	/**
	 * 车主姓名
	 */
	public String contact;
	/**
	 * 车主电话
	 */
	public String mobile;
	/**
	 * 交易日期
	 */
	public String pretime;
	/**
	 * 预约状态
	 */
	public String prestatus;
	/**
	 * 交易状态
	 */
	public String paystatus;
	/**
	 * 支付时间
	 */
	public String paydate;
	/**
	 * 支付费用
	 */
	public String price;

}
