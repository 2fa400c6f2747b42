/*
 * Holds a new delivery address for a user and points at the add-address shop path; every field,
 * including the y/n default flag, is a String left null until set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AddDeliveryAddressRequest extends Request {

	public AddDeliveryAddressRequest(Context context) {
		super(context);
		code = "/app/shop/adddeliveryaddress.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 联系人
	 */
	public String contact;
	/**
	 * 手机号
	 */
	public String contacttel;
	/**
	 * 详细地址
	 */
	public String address;
	/**
	 * 省份id
	 */
	public String provinceid;
	/**
	 * 城市id
	 */
	public String cityid;
	/**
	 * 是否是默认地址(是y,否n)
	 */
	public String defaultflag;

}
