/*
 * Base type that each response class here extends, sharing error, info and decode.
 */
package com.lantelin.sc.net.response;

public class Response {
	public String error;
	public String info;
	public String decode;
}
