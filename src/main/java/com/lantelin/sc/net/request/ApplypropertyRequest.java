/*
 * Application payload for icon changes and agency privileges: user, icon and parent icon ids,
 * agency id, registration number and name, contact, phone, content and pictures.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ApplypropertyRequest extends Request {

	public ApplypropertyRequest(Context context) {
		super(context);
		// The type field picks the action from a fixed set of numeric codes sent as a String; code
		// 8 combines the actions of codes 2 and 3.
		code = "/app/data/applyproperty.json";

	}

	/**
	 * 用户id
	 */
	public String userid;
	/**
	 * 状态类型 1自定义图标、2名称变更、3添加登记发布权、8名称变更以及添加登记发布权、4修改图标状态
	 */
	public String type;
	/**
	 * 图标id
	 */
	public String pcid;
	/**
	 * 上一级图标Id
	 */
	public String parentpcid;
	/**
	 * 经纪公司id
	 */
	public String agencyid;
	/**
	 * 经纪公司注册号
	 */
	public String agencyno;
	/**
	 * 经纪公司名称
	 */
	public String companyname;
	/**
	 * 联系人
	 */
	public String username;
	/**
	 * 联系电话
	 */
	public String mobile;
	/**
	 * 申请内容
	 */
	public String content;
	/**
	 * 附件(图片用,隔开)
	 */
	public String picture;

}
