/*
 * Paged response with a list of Yhq entries, the current page and the page count.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Yhq;

import java.util.List;

public class GetCpninfolistResponse extends Response{

	
	public List<Yhq> data;
	public int page;
	public int pageCount;
	
}
