/*
 * Adds message and status strings, plus a BuyCarAppointment held in a field named response.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.BuyCarAppointment;

public class BuyCarAppointmentResponse extends Response {
	
	public String message;
	public String status;
	public BuyCarAppointment response;

	
}
