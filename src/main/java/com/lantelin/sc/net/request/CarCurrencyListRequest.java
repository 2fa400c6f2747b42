/*
 * Lists car currency records on the shop path, filtered by agency, user and mobile, over a time
 * range bounded by the fromdt and todt Strings.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class CarCurrencyListRequest extends Request {

	public CarCurrencyListRequest(Context context) {
		super(context);
		code = "/app/shop/carcurrencylist.json";
	}

	/**
	 * 交易商id
	 */
	public String agencyid;
	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 手机号
	 */
	public String mobile;
	/**
	 * 开始时间
	 */
	public String fromdt;
	/**
	 * 结束时间
	 */
	public String todt;

}
