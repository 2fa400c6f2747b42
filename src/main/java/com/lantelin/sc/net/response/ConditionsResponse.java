/*
 * Response whose data field holds a list of Type entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Type;

import java.util.List;

public class ConditionsResponse extends Response{

	
	public List<Type> data;
	
}
