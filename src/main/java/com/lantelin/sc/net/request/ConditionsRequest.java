/*
 * Fetches child category types under a parent, given by the pcid String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ConditionsRequest extends Request {

	public ConditionsRequest(Context context) {
		super(context);
		code = "/app/data/pcategorytype.json";
	}

	/**
	 * 上级id
	 */
	public String pcid;

}
