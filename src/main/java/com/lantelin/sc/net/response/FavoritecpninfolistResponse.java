/*
 * Response whose data field holds a list of Yhq entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Yhq;

import java.util.List;

public class FavoritecpninfolistResponse extends Response{

	
	public List<Yhq> data;
	
}
