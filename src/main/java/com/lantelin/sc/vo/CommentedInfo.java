/*
 * Notice entry keyed by contentId in ORMLite; only url and contentId are stored, while imageUrl
 * and sellCarSwitch are not.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @Description: 关接报价通知实体对象VO
 */
@DatabaseTable(tableName = "News")
public class CommentedInfo implements Serializable {

	@DatabaseField
	public String url;//跳转地址
	
	@DatabaseField(id= true)
	public String contentId;//内容ID
	

	public String imageUrl;

	public String sellCarSwitch;

}
