/*
 * Scrapping booking record stored by ORMLite under destroyId; only preDate, preStatus, isHelp,
 * price and userId are persisted, while the payment, contact and address fields are filled from
 * server data and not stored.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class Destroyrep implements Serializable {

	public String address;//报废人地址

	public String createDt;//创建时间

	@DatabaseField(id = true)
	public String destroyId;//报废ID

	public String fullname;//真实名字

	public String mobile;//报废人手机号

	public String modifyBy;

	public String modifyDt;//修改时间

	public String orderId;

	public String payCode;//支付标号

	public String payId;

	public String payPrice;//报废费

	/**
	 * Status codes are strings, so compare them by value, for example "1" for a completed payment.
	 */
	public String payStatus;//支付状态，1已完成

	@DatabaseField
	public String preDate;//预约日期

	@DatabaseField
	public String preStatus;//报废中，0报废完成

	public String preMessage;
	
	@DatabaseField
	public String isHelp;
	
	@DatabaseField
	public String price;

	@DatabaseField
	public String userId;
	public String preDesc;//预约备注
	public String servicerName;
	public String communityName;
	



}
