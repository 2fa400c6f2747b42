package com.lantelin.sc.vo;

import java.io.Serializable;

//商家实体对象
@SuppressWarnings("all")
public class Merchant implements Serializable{

	public String idBack;//认证失败反馈信息

	public String certificationType;//认证类型（1个人认证，2企业认证）

	public String agencyId;

	public String agencyName;//个人用户昵称，或者企业名称

	public String forbitFlag;//企业性质（0=商家，1=超市）

	/**
	 * Status values run from "0" to "3" as strings.
	 */
	public String certificationStatus;//认证状态0：未验证，1：验证中，2：验证通过，3：验证拒绝

	public String companyPicture;//营业执照外链地址

	public String companyName;//公司名称

	public String userPic;//头像外链地址

	public String idPic;//失败认证的意义地址

	public String picZanzhuzheng;//营业执照临时认证地址

	public String infoZanzhuzheng;//营业信息临时认证地址

	public String artificialPhone;//负责人电话

	public String marketId;

	public String marketName;

	public String contact;//负责人姓名

}
