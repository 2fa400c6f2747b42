/*
 * Response whose data field holds a list of CommodityAttribute entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.CommodityAttribute;

import java.util.List;

public class GetTraderShopCateListResponse extends Response{

	
	public List<CommodityAttribute> data;
	
}
