/*
 * Saves a comment on a car listing via the site path; all three fields are Strings set by the
 * caller.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class BuyCarCommentRequest extends Request {

	public BuyCarCommentRequest(Context context) {
		super(context);
		code = "/app/site/saveComment.json";
	}
	public String userID;//用户Id
    public String carsID;//商品id
    public String commentContent;//评论内容
}
