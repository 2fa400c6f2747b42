/*
 * Response whose data field holds a single Locationpolicysearch object.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Locationpolicysearch;

public class LocationpolicysearchResponse extends Response{
	public Locationpolicysearch data;

}
