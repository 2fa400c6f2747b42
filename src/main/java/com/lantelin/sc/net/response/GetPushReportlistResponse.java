/*
 * Response whose data field holds a list of GetReportlist entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.GetReportlist;

import java.util.List;

public class GetPushReportlistResponse extends Response{

	
	public List<GetReportlist> data;
	
}
