/*
 * Shared string keys that tag sent events; the sender and the receiver must use the same constant.
 */
package com.lantelin.sc.vo;

public class EventBusTag {

	// 发送事件的时候需要标记事件

	public static final String TAG ="tag";

	public static final String REALNAME = "realName";//更改用户名称
	
	public static final String ALUB  = "alub";
	
	public static final String SIMG  = "simg";
	
	public static final  String CLUB  ="club";
	
	
	
}
