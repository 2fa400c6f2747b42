/*
 * Response carrying a list of GetReportlist entries in its data field.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.GetReportlist;

import java.util.List;

public class ReportdetailResponse extends Response{
	public List<GetReportlist> data;
}
