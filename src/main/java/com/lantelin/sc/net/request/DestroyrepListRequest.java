/*
 * Paged data-path list for one user; page and pagesize are ints and default to 0 when unset.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DestroyrepListRequest extends Request {

	public DestroyrepListRequest(Context context) {
		super(context);
		code = "/app/data/destroyreplist.json";
	}

	/**
	 * 当前页数
	 */
	public int page;
	/**
	 * 每页显示记录数
	 */
	public int pagesize;
	/**
	 * 用户id
	 */
	public String userid;

}
