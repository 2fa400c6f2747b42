/*
 * Deletes messages on the data path, scoped by user id, agency id and a type String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DeleteMsgRequest extends Request {

	public DeleteMsgRequest(Context context) {
		super(context);
		code = "/app/data/deleteMsg.json";
	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 经纪公司id
	 */
	public String agencyid;
	/**
	 * 类型
	 */
	public String type;

}
