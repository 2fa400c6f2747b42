/*
 * Lists car statuses for one user on the shop path, keyed by userid.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetCarStatusListRequest extends Request {

	public GetCarStatusListRequest(Context context) {
		super(context);
		code = "/app/shop/getcarstatuslist.json";
	}

	/**
	 * 用户id
	 */
	public String userid;

}
