/*
 * Product list entry cached by ORMLite with productId as the primary key; every shown field except
 * count is persisted as a string.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class Cjdproductlist implements Serializable {
	@DatabaseField(id = true)
	public String productId;
	@DatabaseField
	public String brandLogo;
	@DatabaseField
	public String brandName;
	@DatabaseField
	public String carCount;
	@DatabaseField
	public String price;
	@DatabaseField
	public String productCode;
	@DatabaseField
	public String productDesc;
	@DatabaseField
	public String productName;
	@DatabaseField
	public String productType;
	@DatabaseField
	public String remainNumber;
	@DatabaseField
	public String status;
	@DatabaseField
	public String totalNumber;
	public int count=1;
	
}
