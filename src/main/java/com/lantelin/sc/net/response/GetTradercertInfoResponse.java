/*
 * Response whose data field holds a single Tradercert object.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Tradercert;

public class GetTradercertInfoResponse extends Response{

	
	public Tradercert data;
	
}
