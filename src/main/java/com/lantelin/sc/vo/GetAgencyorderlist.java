/*
 * Agency service order row stored by ORMLite with agencyId as the primary key; every field except
 * cjdId and payId is persisted.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class GetAgencyorderlist implements Serializable {
   @DatabaseField(id = true)
	public String agencyId;

	// 代办
	@DatabaseField
	public String paytype;// 付款类型（0=HIPASS,1=现金,2=B车账户）

	@DatabaseField
	public String productcode;

	@DatabaseField
	public String paystatus;// 付款状态（0=待处理，1=待付款,2=已完成,3=已退款，4=处理中）

	@DatabaseField
	public String paydt;

	@DatabaseField
	public String productnumber;

	@DatabaseField
	public String price;

	@DatabaseField
	public String productId;

	@DatabaseField
	public String userId;

	@DatabaseField
	public String orderId;

	public String cjdId;
	public String payId;

}
