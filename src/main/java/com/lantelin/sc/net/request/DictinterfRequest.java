/*
 * Fetches one dictionary group from the data path, chosen by a type code from 0 to 2.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class DictinterfRequest extends Request {

	public DictinterfRequest(Context context) {
		super(context);
		code = "/app/data/dictinterfcae.json";
	}

	/**
	 * 0订单来源 1 订单状态 2 订单类型
	 */
	public String type;

}
