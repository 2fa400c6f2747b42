/*
 * Shop request keyed only by a userid String, sent to the automatic path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AutomaticRequest extends Request {

	public AutomaticRequest(Context context) {
		super(context);
		code = "/app/shop/automatic.json";
	}

	/**
	 * 用户id
	 */
	public String userid;

}
