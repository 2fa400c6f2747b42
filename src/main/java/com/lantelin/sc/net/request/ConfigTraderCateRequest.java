/*
 * Assigns a category, with its parent category, to a trader on the shop path; all three ids are
 * Strings.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ConfigTraderCateRequest extends Request {

	public ConfigTraderCateRequest(Context context) {
		super(context);
		code = "/app/shop/configtradercate.json";
	}

	/**
	 * 交易商id
	 */
	public String traderid;
	/**
	 * 配置分类id
	 */
	public String cateid;
	/**
	 * 上级分类id
	 */
	public String parentid;

}
