/*
 * Adds message and status strings, plus a single BuyCar held under response.
 */
package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.BuyCar;

public class BuyCarResponse extends Response { 
	
	public String message;
	public String status;
	public BuyCar response;
 
	
}
