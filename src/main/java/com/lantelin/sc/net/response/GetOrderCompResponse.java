/*
 * Response whose data field holds a single Complainant object.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Complainant;

public class GetOrderCompResponse extends Response{

	
	public Complainant data;
	
}
