/*
 * Paged list of a user's cpn favorites; page and pagesize are ints that default to 0 if the caller
 * never sets them.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class FavoritecpninfolistRequest extends Request {

	public FavoritecpninfolistRequest(Context context) {
		super(context);
		code = "/app/data/getfavoritecpninfolist.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 当前页数
	 */
	public int page;
	/**
	 * 每页显示记录数
	 */
	public int pagesize;

}
