/*
 * Response whose data holds a list of CfgAgency entries, not one.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.CfgAgency;

import java.util.List;

public class GetAgencyInfoResponse extends Response{

	
	public List<CfgAgency> data;
	
}
