/*
 * Lists complaints filed by one user, the read side of the add-complainant request.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetComplainantListRequest extends Request {

	public GetComplainantListRequest(Context context) {
		super(context);
		code = "/app/shop/getcomplainantlist.json";
	}

	/**
	 * 用户id
	 */
	public String userid;

}
