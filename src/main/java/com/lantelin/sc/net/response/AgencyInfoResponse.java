package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Merchant;

/** 获取用户机构信息
 * code          机构代码
 * agencyname	 机构名称
 * agencyttpye	代办人证件类型
 * agencycode	代办人证件号码
 * contactname	收件人联系人
 * contacttel	收件人联系电话
 * contactmobile 收件人联系手机 
*/ 
public class AgencyInfoResponse extends Response {
	/**
	 * A single Merchant object; MerchantCAAResponse also returns Merchant, with other fields
	 * filled.
	 */
	public Merchant data;
}
