/*
 * Response whose data field holds a list of ShopCate entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.ShopCate;

import java.util.List;

public class GetShopCatelistResponse extends Response{

	public List<ShopCate> data;
	
}
