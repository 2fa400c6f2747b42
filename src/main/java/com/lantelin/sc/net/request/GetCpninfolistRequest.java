/*
 * Paged cpn list for one member, filtered by user type and completion state; usertype and isdone
 * are numeric codes sent as Strings, while page and pagesize are ints.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetCpninfolistRequest extends Request {

	public GetCpninfolistRequest(Context context) {
		super(context);
		code = "/app/data/getcpninfolist.json";
	}

	/**
	 * 1：个人、2：经纪公司、3：微商、4：房产商
	 */
	public String usertype;
	/**
	 * 用户号
	 */
	public String memid;
	/**
	 * 当前页数
	 */
	public int page;
	/**
	 * 每页显示记录数
	 */
	public int pagesize;
	/**
	 * 0未完成，1已完成
	 */
	public String isdone;

}
