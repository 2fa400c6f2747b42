/*
 * Parameterless shop request to the getonecate path; only the path is set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetOneCateRequest extends Request {

	public GetOneCateRequest(Context context) {
		super(context);
		code = "/app/shop/getonecate.json";
	}

}
