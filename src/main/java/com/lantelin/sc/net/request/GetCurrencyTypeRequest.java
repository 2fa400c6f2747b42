/*
 * Fetches currency types on the shop path for one agency, given by agencyid.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetCurrencyTypeRequest extends Request {

	public GetCurrencyTypeRequest(Context context) {
		super(context);
		code = "/app/shop/getcurrencytype.json";
	}

	/**
	 * 经纪公司id
	 */
	public String agencyid;

}
