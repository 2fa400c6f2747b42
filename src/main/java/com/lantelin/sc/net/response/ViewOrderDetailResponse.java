/*
 * Response whose data holds one Order object beside the inherited fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Order;

public class ViewOrderDetailResponse extends Response{
	public Order data;
}
