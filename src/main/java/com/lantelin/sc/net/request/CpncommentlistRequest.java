/*
 * Fetches the cpn comment list for one icon category, given by defineid.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class CpncommentlistRequest extends Request {

	public CpncommentlistRequest(Context context) {
		super(context);
		code = "/app/data/getcpncommentlist.json";
	}

	/**
	 * 图标分类id
	 */
	public String defineid;

}
