/*
 * Plain holder for one address; defaultFlag holds the strings "0" or "1", not a boolean.
 */
package com.lantelin.sc.vo;

public class Address {

	public String address;//地址

	public String cityId;

	public String cityName;

	public String contact;//联系人

	public String contactTel;//电话

	public String defaultFlag;//是否是默认地址信息（0=否，1=是）

	public String provinceId;

	public String provinceName;

	public String addressId;
	
}
