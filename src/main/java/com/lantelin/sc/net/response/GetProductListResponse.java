/*
 * Paged Commodity list whose page-count field is the lower-case pagecount, unlike pageCount
 * elsewhere.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Commodity;

import java.util.List;

public class GetProductListResponse extends Response{

	
	public List<Commodity> data;
	public int pagecount;
	public int page;
	
}
