/*
 * Response whose data field holds a single Users object.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Users;

public class GetSmscodeResponse extends Response{

	
	public Users data;
	
}
