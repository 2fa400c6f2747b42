/*
 * Response carrying one Commodity in data for the add-product-to-order call.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Commodity;

public class AddProducttoOrderResponse extends Response {
	public Commodity data;
}
