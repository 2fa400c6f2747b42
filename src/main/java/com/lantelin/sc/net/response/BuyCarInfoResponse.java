/*
 * Holds message and status strings, a BuyCarInfo under response and a BuyCarReservation under
 * data.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.BuyCarInfo;
import com.lantelin.sc.vo.BuyCarReservation;

public class BuyCarInfoResponse extends Response {
	
	public String message;
	public String status;
	public BuyCarInfo response;
	public BuyCarReservation data;
	
}
