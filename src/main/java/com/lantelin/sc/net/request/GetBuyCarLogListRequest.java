/*
 * Lists a user's car purchase log from the site path, keyed by userID.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetBuyCarLogListRequest extends Request {

	public GetBuyCarLogListRequest(Context context) {
		super(context);
		code = "/app/site/getBuyCarLogList.json";
	}

	/**
	 * 用户id
	 */
	public String userID;

}
