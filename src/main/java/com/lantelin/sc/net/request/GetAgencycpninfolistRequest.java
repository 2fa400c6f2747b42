/*
 * Paged cpn list for agencies matched by agencyname; page and pagesize are ints that default to 0.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetAgencycpninfolistRequest extends Request {

	public GetAgencycpninfolistRequest(Context context) {
		super(context);
		code = "/app/data/getagencycpninfolist.json";
	}

	/**
	 * 经纪公司名称
	 */
	public String agencyname;
	/**
	 * 当前页数
	 */
	public int page;
	/**
	 * 每页显示记录数
	 */
	public int pagesize;

}
