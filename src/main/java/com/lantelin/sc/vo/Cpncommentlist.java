/*
 * Comment row cached by ORMLite with commentid as the primary key; only defineid and commentid are
 * persisted, so nickname, content and the other fields come back null when read from the table.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 评论实体对象VO
 */

@DatabaseTable(tableName = "News")
public class Cpncommentlist implements Serializable {

	public String nickname;// 用户昵称

	public String comment;// 提交的评论内容

	@DatabaseField
	public String defineid;// 所评论的记录主键

	@DatabaseField(id = true)
	public String commentid;// 该评论主键

	public String mobile;// 用户手机号码

	public String userid;// 评论用户ID

	public String smallImage;// 用户头像

	public String createdt;// 评论时间

	public String parented;// 该评论的父节点ID

}
