/*
 * Response whose data field holds a single Inventory beside inherited fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Inventory;

public class SearchCarInfoResponse extends Response{

	public Inventory data;
}
