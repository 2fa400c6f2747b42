/*
 * Submits user feedback text on the data path; question carries the content and userid the author.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class FeedbacksubmitRequest extends Request {

	public FeedbacksubmitRequest(Context context) {
		super(context);
		code = "/app/data/feedbacksubmit.json";
	}

	/**
	 * 用户ID
	 */
	public String userid;
	/**
	 * 发表内容
	 */
	public String question;

}
