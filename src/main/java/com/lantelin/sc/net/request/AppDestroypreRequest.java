/*
 * Booking payload for a vehicle scrapping appointment: owner contact, area, date, destination,
 * helper flag, fee, payment type, payment status and date, and a free-text note.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AppDestroypreRequest extends Request {

	public AppDestroypreRequest(Context context) {
		super(context);
		// Every value, including price and dates, is a String, so the caller fixes the formats and
		// nothing here checks them.
		code = "/app/data/appdestroypre.json";
	}

	/**
	 * 个人号
	 */
	public String userid;
	/**
	 * 报废车辆
	 */
	public String servicername;
	/**
	 * 车主姓名
	 */
	public String fullname;
	/**
	 * 车主电话
	 */
	public String mobile;
	/**
	 * 所在辖区
	 */
	public String communityname;
	/**
	 * 报废时间
	 */
	public String predate;
	/**
	 * 车辆去向
	 */
	public String address;
	/**
	 * 预约状态
	 */
	public String prestatus;
	/**
	 * 是否需要协办
	 */
	public String ishelp;
	/**
	 * 费用
	 */
	public String price;
	/**
	 * 报废类型
	 */
	public String paytype;
	/**
	 * 支付状态
	 */
	public String paystatus;
	/**
	 * 支付时间
	 */
	public String paydate;
	/**
	 * 报废说明
	 */
	public String message;

}
