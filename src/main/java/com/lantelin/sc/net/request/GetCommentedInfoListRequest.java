/*
 * Lists commented content on the data path, filtered by a type String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetCommentedInfoListRequest extends Request {

	public GetCommentedInfoListRequest(Context context) {
		super(context);
		code = "/app/data/getcommentedinfolist.json";
	}

	/**
	 * 类型
	 */
	public String type;

}
