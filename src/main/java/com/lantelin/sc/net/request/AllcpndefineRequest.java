/*
 * Parameterless request for all cpn definitions; only the endpoint path is set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AllcpndefineRequest extends Request {

	public AllcpndefineRequest(Context context) {
		super(context);
		code = "/app/data/getallcpndefine.json";
	}

}
