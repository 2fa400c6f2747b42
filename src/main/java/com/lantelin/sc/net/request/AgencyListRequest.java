/*
 * Agency list query on the data path whose only parameter is agencyname.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AgencyListRequest extends Request {

	public AgencyListRequest(Context context) {
		super(context);
		code = "/app/data/agencylist.json";
	}

	/**
	 * 经纪公司名称
	 */
	public String agencyname;

}
