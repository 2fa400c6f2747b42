/*
 * Response carrying a list of Policy entries in its data field.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Policy;

import java.util.List;

public class PolicylistResponse extends Response {
	public List<Policy> data;
}
