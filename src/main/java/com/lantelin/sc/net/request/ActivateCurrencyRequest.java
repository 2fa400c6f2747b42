/*
 * Points Request at the activate-currency shop path and carries a single currencyid field.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ActivateCurrencyRequest extends Request {

	public ActivateCurrencyRequest(Context context) {
		super(context);
		code = "/app/shop/activatecurrency.json";
	}

	public String currencyid;

}
