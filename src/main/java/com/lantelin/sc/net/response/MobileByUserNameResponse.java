/*
 * Response whose data holds a single UserInfo beside the inherited Response fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.UserInfo;

public class MobileByUserNameResponse extends Response{
	
	public UserInfo data;

	
}
