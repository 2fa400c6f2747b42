/*
 * Single public string, null until something assigns it.
 */
package com.lantelin.sc.vo;

/**
 * The user found by a mobile number (MobileByUserNameResponse.data); only the real name is read.
 */
public class UserInfo {
	public String realName;//真实姓名
}
