/*
 * Fetches agency information from the data path, keyed by a single userid String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AgencyInfoRequest extends Request {

	public AgencyInfoRequest(Context context) {
		super(context);
		code = "/app/data/agencyinfo.json";
	}
	/**
	 * 交易商id
	 */
	public String userid;

}
