/*
 * Response whose data holds one Users object beside the inherited fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Users;

public class UserLoginResponse extends Response {
	public Users data;

}
