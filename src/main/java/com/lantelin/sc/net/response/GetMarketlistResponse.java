/*
 * Response whose data field holds a list of Merchant entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Merchant;

import java.util.List;

public class GetMarketlistResponse extends Response{

	
	public List<Merchant> data;
	
}
