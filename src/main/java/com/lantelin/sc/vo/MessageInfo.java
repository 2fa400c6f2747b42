/*
 * Message row in the Mess table keyed by msgId; msgTitle and msgContent are its only other
 * persisted fields. The separate msgcontent field is a distinct field, because Java names are
 * case-sensitive.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @Description: 短信消息实体对象VO
 */
@DatabaseTable(tableName = "Mess")
public class MessageInfo implements Serializable {

	@DatabaseField(id = true)
	public String msgId;//消息ID

	public String userName;

	@DatabaseField
	public String msgTitle;

	public Users sysUserTo;

	public CfgAgency cfgAgency;

	@DatabaseField
	public String msgContent;

	public String fromUserId;//消息发送方

	public String agencyId;

	public String toUserId;//管理员ID

	public String createDt;

	public String flag;

	public Users sysUserFrom;

	public String companyName;

	public String msgcontent;

}
