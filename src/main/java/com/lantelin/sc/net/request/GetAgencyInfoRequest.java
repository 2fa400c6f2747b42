/*
 * Fetches one agency's details by agencyid, unlike AgencyInfoRequest, which uses userid.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetAgencyInfoRequest extends Request {

	public GetAgencyInfoRequest(Context context) {
		super(context);
		code = "/app/data/getagencyinfo.json";
	}

	/**
	 * 经纪公司id
	 */
	public String agencyid;

}
