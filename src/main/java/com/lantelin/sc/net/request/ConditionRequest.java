/*
 * Parameterless data request that fetches category types; only the path is set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ConditionRequest extends Request {

	public ConditionRequest(Context context) {
		super(context);
		code = "/app/data/categorytype.json";
	}

}
