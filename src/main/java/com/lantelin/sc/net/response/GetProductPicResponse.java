/*
 * Response whose data field holds a list of Pic entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Pic;

import java.util.List;

public class GetProductPicResponse extends Response{

	public List<Pic> data;
	
}
