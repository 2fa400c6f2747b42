/*
 * Response whose data field holds a list of BuyCarList entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.BuyCarList;

import java.util.List;

public class GetBuyCarLogListResponse extends Response{

	
	public List<BuyCarList> data;
	
}
