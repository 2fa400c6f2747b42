/*
 * Adds or removes a cpn favorite for a user; flag 1 adds and 0 removes, so one endpoint serves
 * both.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class FavoritecpninfoRequest extends Request {

	public FavoritecpninfoRequest(Context context) {
		super(context);
		code = "/app/data/favoritecpninfo.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 图标定义id
	 */
	public String defineid;
	/**
	 * 状态 1添加收藏 0取消收藏
	 */
	public String flag;

}
