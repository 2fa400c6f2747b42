/*
 * Holds the company name, booth codes and phone for one viewing.
 */
package com.lantelin.sc.vo;

/**
 * @Description: 预约看车实体对象VO
 */
@SuppressWarnings("all")
public class BuyCarReservation {

	public String companyName;

	public String booth_codes; //现车展位

	public String linkPhone;//电话
	
	
}
