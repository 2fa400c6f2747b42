/*
 * Response whose data field holds a list of Complainant entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Complainant;

import java.util.List;

public class GetComplainantListResponse extends Response{

	
	public List<Complainant> data;
	
}
