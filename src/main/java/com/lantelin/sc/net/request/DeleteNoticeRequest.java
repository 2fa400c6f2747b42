/*
 * Deletes one notice on the data path, identified by the noticeid String.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DeleteNoticeRequest extends Request {

	public DeleteNoticeRequest(Context context) {
		super(context);
		code = "/app/data/deleteNotice.json";
	}

	/**
	 * 公告id
	 */
	public String noticeid;

}
