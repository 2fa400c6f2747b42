/*
 * Fetches one commented content item on the data path by contentid.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetCommentedInfoRequest extends Request {

	public GetCommentedInfoRequest(Context context) {
		super(context);
		code = "/app/data/getcommentedinfo.json";
	}

	/**
	 * 文档id
	 */
	public String contentid;

}
