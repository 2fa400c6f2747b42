/*
 * Notice row keyed by noticeId in ORMLite; summary, title, creator, content, time and type are
 * persisted, while flag and readId are not. noticeType is a string code from 1 to 5.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @Description: 消息信息实体对象VO
 */

@DatabaseTable(tableName = "News")
public class MyMessage implements Serializable {

	public String flag;

	public String readId;

	@DatabaseField
	public String summary;

	@DatabaseField
	public String noticeTitle;

	@DatabaseField
	public String createby;

	@DatabaseField
	public String noticeContent;

	@DatabaseField
	public String createDt;//消息发送时间

	@DatabaseField(id = true)
	public String noticeId;//消息ID

	@DatabaseField
	public String noticeType;//消息类型（1=系统消息，2=个人消息，3=快修提醒，4=新车到店，5=定时器过期）

}
