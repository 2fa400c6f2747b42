/*
 * Response whose data holds one Verification object beside the inherited fields.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Verification;

public class VerificationResponse extends Response {
	public Verification data;
}
