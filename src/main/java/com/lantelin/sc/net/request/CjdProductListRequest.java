/*
 * Parameterless request for the Cjd product list; only the endpoint path is set.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class CjdProductListRequest extends Request {

	public CjdProductListRequest(Context context) {
		super(context);
		code = "/app/data/cjdproductlist.json";
	}

}
