/*
 * Paged newest cpn list within one icon category, with a favoritenum String flag; page and
 * pagesize are ints defaulting to 0.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetNewestcpninfolistRequest extends Request {

	public GetNewestcpninfolistRequest(Context context) {
		super(context);
		code = "/app/data/getnewestcpninfolist.json";
	}

	/**
	 * 图标分类id
	 */
	public String catid;
	/**
	 * 当前页数
	 */
	public int page;
	/**
	 * 每页显示记录数
	 */
	public int pagesize;
	/**
	 * 是否收藏 1收藏 0未收藏
	 */
	public String favoritenum;

}
