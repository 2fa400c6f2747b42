/*
 * Generic response whose json field holds a value of type parameter T.
 */
package com.lantelin.sc.net.response;

public class PingxxResponse <T> extends Response{
	public T json;
}
