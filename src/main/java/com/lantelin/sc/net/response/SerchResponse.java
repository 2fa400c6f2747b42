/*
 * Paged response holding a list of Yhq entries with page and pageCount.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Yhq;

import java.util.List;

public class SerchResponse extends Response {
	public List<Yhq> data;
	public int page;
	public int pageCount;
}
