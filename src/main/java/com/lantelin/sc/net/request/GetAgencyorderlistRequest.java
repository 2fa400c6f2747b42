package com.lantelin.sc.net.request;

import android.content.Context;

/**
 * Agency package-order list, keyed by userid.
 */
public class GetAgencyorderlistRequest extends Request {

	public GetAgencyorderlistRequest(Context context) {
		super(context);
		// Fixed data path.
		code = "/app/data/getagencyorderlist.json";
	}

	/**
	 * 经纪商id
	 */
	public String userid;

}
