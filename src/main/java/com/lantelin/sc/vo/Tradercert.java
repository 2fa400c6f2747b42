/*
 * Serializable record of real-name certification data with a @DatabaseTable annotation naming
 * News, but no field here carries @DatabaseField. traderId is the only int; every other field,
 * including certFlag and the picture URLs, is a string.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @类说明：实名认证结果
 */
@DatabaseTable(tableName = "News")
public class Tradercert  implements Serializable {

	/**
	 * 交易商编号
	 */
	 public int traderId;
	/**
	 * 交易商名称
	 */
	 public String traderName;
	/**
	     * 交易商简称
	     */
	 public String simpleName;
	/**
	 * 地址
	 */
	 public String address;
	/**
	 * 联系人
	 */
	 public String contact;
	/**
	 * 认证标识
	 */
	 public String certFlag;//0:没有认证，1已认证
	/**
     * 交易商编号（系统自动生成）
     */
	 public String idCode;
	/**
	 * 联系电话
	 */
	 public String telephone;
	/**
	 * 手机号
	 */
	 public String mobile;

	 public String email;
	/**
     * 营业执照图片
     */
	 public String orgPicurl;
	/**
     * 事业单位证/社会团体法人证/民办非企业单位证
     */
	 public String accessPicurl;
	/**
	 * 国税登记证/地税登记证/税务登记证
	 */
	 public String taxPicurl;
	/**
	 * 经营者、法定代表人身份证复印件(照片面)
	 */
	 public String idPicurl;
	/**
	 * 经营者、法定代表人身份证复印件(国徽面)
	 */
	 public String ownerIdpicurl;
	 public String ownerName;


	 public String whiteBlack;
	 public String ownerIdpicurlback;
	

	
}
