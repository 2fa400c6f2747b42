/*
 * Parameterless data request for the market list; only the path is set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetMarketlistRequest extends Request {

	public GetMarketlistRequest(Context context) {
		super(context);
		code = "/app/data/getmarketlist.json";
	}

}
