/*
 * Response whose data field holds a list of AddressSheng entries.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.AddressSheng;

import java.util.List;

public class GetArealistResponse extends Response{

	
	public List<AddressSheng> data;
	
}
