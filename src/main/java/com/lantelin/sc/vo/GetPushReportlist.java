/*
 * Pushed report message keyed by reportId with its push time; the nested data field has no
 * @DatabaseField and is not stored.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class GetPushReportlist implements Serializable {
//推送的消息
	@DatabaseField
	public String pushDt;//推送时间
	@DatabaseField
	public CfgAgency cjdReport;
	@DatabaseField(id = true)
	public String reportId;
	public GetReportlist data;
}
