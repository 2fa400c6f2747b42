/*
 * Parameterless shop request for logistics; only the endpoint path is set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetLogisticsRequest extends Request {

	public GetLogisticsRequest(Context context) {
		super(context);
		code = "/app/shop/getlogistics.json";
	}

}
