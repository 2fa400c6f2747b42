package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.PrereMind;

/**
 * Response whose data holds one PrereMind object beside the inherited fields.
 */
public class PreremindResponse extends Response {
	public PrereMind data;
}
