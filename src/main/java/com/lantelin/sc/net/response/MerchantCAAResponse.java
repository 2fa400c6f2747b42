package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Merchant;

/** 机构CAA认证信息
 * 
 * usersid 用户ID 
 * agencyname 企业名称 
 * agencycode	代办人证件号码
 * certificateno 证书编号 
 * cacertificateurl 企业CA证书路径 
 * cacertcode 机构CA证书序列号 
 * cacertpwd 机构CA证书密码
 * cacertokendt CA证书标注时间 
 * 
*/ 
public class MerchantCAAResponse extends Response {
	/**
	 * Same Merchant type as AgencyInfoResponse, carrying the CA fields listed above.
	 */
	public Merchant data;
}
