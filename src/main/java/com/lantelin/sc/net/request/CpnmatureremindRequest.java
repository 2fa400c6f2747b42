/*
 * Turns the cpn maturity reminder on or off for a user; switchcode is sent as the String 1 or 0.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class CpnmatureremindRequest extends Request {

	public CpnmatureremindRequest(Context context) {
		super(context);
		code = "/app/data/cpnmatureremind.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 开关状态 1打开,0关闭
	 */
	public String switchcode;

}
