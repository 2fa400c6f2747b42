/*
 * Response adding return_code and return_msg strings to the inherited Response fields.
 */
package com.lantelin.sc.net.response;

public class WXPayResponse extends Response{
	public String return_code;
	public String return_msg;
}
