/*
 * Response whose data field holds a list of Cjdproductlist items.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Cjdproductlist;

import java.util.List;

public class CjdproductlistResponse extends Response{

	
	public List<Cjdproductlist> data;
	
}
