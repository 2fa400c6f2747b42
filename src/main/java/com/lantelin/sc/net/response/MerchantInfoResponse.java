/*
 * Response carrying a list of Merchant records in data, plus inherited fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Merchant;

import java.util.List;

public class MerchantInfoResponse extends Response{
	
	public List<Merchant> data;

}
