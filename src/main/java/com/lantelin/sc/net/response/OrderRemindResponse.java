/*
 * Response whose data holds one Order, alongside error, info and decode.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Order;

public class OrderRemindResponse extends Response{
	public Order data;
}
