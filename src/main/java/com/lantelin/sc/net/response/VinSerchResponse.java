/*
 * Response whose data holds one VinSerch object beside the inherited fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.VinSerch;

public class VinSerchResponse extends Response {
	public VinSerch data;
}
