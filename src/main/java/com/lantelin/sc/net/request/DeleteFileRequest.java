/*
 * Deletes a product picture, identified by ppid, through the shop path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DeleteFileRequest extends Request {

	public DeleteFileRequest(Context context) {
		super(context);
		code = "/app/shop/deleteproductpicture.json";
	}

	/**
	 * 商品图片id
	 */
	public String ppid;

}
