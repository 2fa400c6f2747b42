package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Pre;

/**
 * Response whose data holds one Pre object beside the inherited fields.
 */
public class PreResponse extends Response{
	public Pre data;
}
