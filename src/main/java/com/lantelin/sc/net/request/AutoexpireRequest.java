/*
 * Shop request keyed only by a mobile number String, sent to the autoexpire path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AutoexpireRequest extends Request {

	public AutoexpireRequest(Context context) {
		super(context);
		code = "/app/shop/autoexpire.json";
	}

	/**
	 * 手机号
	 */
	public String mobile;

}
