/*
 * Response carrying a list of Users entries in its data field.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Users;

import java.util.List;

public class UserInfoResponse extends Response{
	public List<Users> data;
}
