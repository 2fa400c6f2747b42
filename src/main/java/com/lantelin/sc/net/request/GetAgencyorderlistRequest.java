package com.lantelin.sc.net.request;

import android.content.Context;

/**
 * The class name says agency, but the path is the generic getorderlist.
 */
public class GetAgencyorderlistRequest extends Request {

	public GetAgencyorderlistRequest(Context context) {
		super(context);
		// Fixed data path.
		code = "/app/data/getorderlist.json";
	}

	/**
	 * 经纪商id
	 */
	public String userid;

}
