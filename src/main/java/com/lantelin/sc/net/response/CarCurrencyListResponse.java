/*
 * Response whose data field holds a list of SCMoney entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.SCMoney;

import java.util.List;

public class CarCurrencyListResponse extends Response{

	
	public List<SCMoney> data;
	
}
