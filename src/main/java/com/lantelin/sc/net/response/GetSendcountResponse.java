/*
 * Response whose data field holds a single SCMoney object.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.SCMoney;

public class GetSendcountResponse extends Response{

	
	public SCMoney data;
	
}
