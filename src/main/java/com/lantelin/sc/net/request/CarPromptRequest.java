/*
 * Parameterless data request; it sets only the carprompt endpoint path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class CarPromptRequest extends Request {

	public CarPromptRequest(Context context) {
		super(context);
		code = "/app/data/carprompt.json";
	}

}
