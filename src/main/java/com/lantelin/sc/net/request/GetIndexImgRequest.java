/*
 * Declares no fields and, unlike its siblings, assigns no code after super(context).
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetIndexImgRequest extends Request {

	public GetIndexImgRequest(Context context) {
		super(context);
	}

}
