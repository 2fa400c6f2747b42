/*
 * Response whose data field holds a list of GetAgencyorderlist entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.GetAgencyorderlist;

import java.util.List;

public class GetAgencyorderlistResponse extends Response{

	public List<GetAgencyorderlist> data;
	
}
