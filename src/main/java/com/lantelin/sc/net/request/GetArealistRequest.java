/*
 * Parameterless shop request for the area list; only the path is set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetArealistRequest extends Request {

	public GetArealistRequest(Context context) {
		super(context);
		code = "/app/shop/getarealist.json";
	}

}
