/*
 * Response whose data field holds a list of SupplierPay entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.SupplierPay;

import java.util.List;

public class GetTeaderPayListResponse extends Response{

	
	public List<SupplierPay> data;
	
}
