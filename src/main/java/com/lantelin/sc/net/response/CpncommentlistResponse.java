/*
 * Response whose data field holds a list of Cpncommentlist entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Cpncommentlist;

import java.util.List;

public class CpncommentlistResponse extends Response{

	
	public List<Cpncommentlist> data;
	
}
