/*
 * Response that carries its Inventory in a field named json, not data.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Inventory;

public class SearchCarResponse extends Response{

	public Inventory json;
}
