/*
 * Response whose data field holds a list of ShoppingMall entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.ShoppingMall;

import java.util.List;

public class GetOneCateResponse extends Response{

	public List<ShoppingMall> data;
	
}
