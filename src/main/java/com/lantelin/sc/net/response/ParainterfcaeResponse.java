/*
 * Response whose data holds a single GetReportlist object, not a list.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.GetReportlist;

public class ParainterfcaeResponse extends Response{
	public GetReportlist data;
}
