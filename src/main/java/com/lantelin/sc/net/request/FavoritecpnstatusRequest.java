/*
 * Queries favorite status for one user and cpn definition, using the same ids the toggle request
 * sends.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class FavoritecpnstatusRequest extends Request {

	public FavoritecpnstatusRequest(Context context) {
		super(context);
		code = "/app/data/favoritecpnstatus.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 图标定义id
	 */
	public String defineid;

}
