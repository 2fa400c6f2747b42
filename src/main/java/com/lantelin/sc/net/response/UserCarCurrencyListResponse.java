/*
 * Response with a list of SCMoney in data and one more in map.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.SCMoney;

import java.util.List;

public class UserCarCurrencyListResponse extends Response{
	
	public List<SCMoney> data;
	public SCMoney map;
}
