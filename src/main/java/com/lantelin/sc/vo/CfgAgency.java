/*
 * Vehicle licence record where ORMLite stores only agencyId and companyName, with companyName as
 * the primary key, so the other fields are kept only in memory.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class CfgAgency   implements Serializable {

	@DatabaseField
	public String agencyId; // 行车证信息ID

	public String brand;
	
	@DatabaseField(id = true)
	public String companyName;

	public String factory;

	public String licenseNo;

	public String reportId; // 报告id

	public String vin;
    
}
