/*
 * Paged response: page and pageCount alongside a list of Propertylist entries here.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Propertylist;

import java.util.List;

public class PropertylistResponse extends Response {
	public int page;
	public int pageCount;
	
	public List<Propertylist> data;
}
