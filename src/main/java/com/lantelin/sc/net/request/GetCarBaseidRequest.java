/*
 * Looks up a car base id from a plate number within one agency, via the shop path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetCarBaseidRequest extends Request {

	public GetCarBaseidRequest(Context context) {
		super(context);
		code = "/app/shop/getcarbaseid.json";
	}

	/**
	 * 车牌号
	 */
	public String vehicleno;
	/**
	 * 经纪公司id
	 */
	public String agencyid;

}
