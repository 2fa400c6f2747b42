/*
 * Parameterless request whose code is an absolute URL on a separate host, not a relative path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AppSwitchRequest extends Request {

	public AppSwitchRequest(Context context) {
		super(context);
		code = "http://203.0.113.10:8888/fkes/user/getAppSwitch.json";
	}

}
