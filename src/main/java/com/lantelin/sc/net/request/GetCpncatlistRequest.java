/*
 * Parameterless data request for the cpn category list; only the path is set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetCpncatlistRequest extends Request {

	public GetCpncatlistRequest(Context context) {
		super(context);
		code = "/app/data/getcpncatlist.json";
	}

}
