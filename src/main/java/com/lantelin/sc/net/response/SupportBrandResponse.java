/*
 * Response carrying a list of Cjdproductlist entries in its data field.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Cjdproductlist;

import java.util.List;

public class SupportBrandResponse extends Response{

	public List<Cjdproductlist> data;
}
