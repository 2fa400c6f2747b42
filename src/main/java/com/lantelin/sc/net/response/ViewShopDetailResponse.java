/*
 * Response whose data holds one Commodity object beside the inherited fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Commodity;

public class ViewShopDetailResponse extends Response{
	public Commodity data;
}
