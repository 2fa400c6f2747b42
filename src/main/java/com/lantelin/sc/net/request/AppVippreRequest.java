/*
 * Membership booking payload carrying owner contact, area, membership type, booking time and
 * status, and payment status, date and fee.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AppVippreRequest extends Request {

	public AppVippreRequest(Context context) {
		super(context);
		// Like the scrapping and sale bookings beside it, it posts to the data path and keeps
		// every value, including price, as a String.
		code = "/app/data/appvippre.json";
	}

	/**
	 * 个人号
	 */
	public String userid;
	/**
	 * 个人会员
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
	 * 开通会员
	 */
	public String predate;
	/**
	 * 会员类型(服务,购车,购金,购矿)
	 */
	public String viptype;
	/**
	 * 预约状态
	 */
	public String prestatus;
	/**
	 * 预约时间
	 */
	public String pretime;
	/**
	 * 交易状态
	 */
	public String paystatus;
	/**
	 * 交易日期
	 */
	public String paydate;
	/**
	 * 支付费用
	 */
	public String price;

}
