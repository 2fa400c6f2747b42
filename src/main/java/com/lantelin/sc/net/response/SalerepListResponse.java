/*
 * Paged response: page and pageCount alongside a list of Salerep entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Salerep;

import java.util.List;

public class SalerepListResponse extends Response {
	public int page;
	public int pageCount;
	public List<Salerep> data;
}
