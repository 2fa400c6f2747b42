/*
 * Response whose data field holds a list of Commodity entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Commodity;

import java.util.List;

public class GetPostPriceInfoResponse extends Response{

	
	public List<Commodity> data;
	
}
