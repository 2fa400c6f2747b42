/*
 * Response whose data holds one Uss object beside the inherited fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Uss;

public class UssLoginResponse extends Response {

	public Uss data;
}
