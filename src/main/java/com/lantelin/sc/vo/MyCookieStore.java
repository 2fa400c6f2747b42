/*
 * Static cookie store and session id shared across the whole app process.
 */
package com.lantelin.sc.vo;

import org.apache.http.client.CookieStore;

public class MyCookieStore {

	public static CookieStore cookieStore;

		public static String jSsionId = "";//api cookies
}
