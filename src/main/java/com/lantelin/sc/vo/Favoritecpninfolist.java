/*
 * Holds one favourited coupon with its issue counts, validity window, merchant contact and image
 * paths, all kept as strings.
 */
package com.lantelin.sc.vo;

import java.io.Serializable;

/**
 * @Description: 收藏优惠券实体对象VO
 */

public class Favoritecpninfolist implements Serializable {

	public String keyword;

	public String noliuser;

	public String numissued;

	public String validdtstart;

	public String numtotal;

	public String barcodefilepath;

	public String status;


	public String nolicontent;


	public String agencyname;


	public String name;


	public String validDtEnd;



	public String noliphone;

	public String defineId;//id

	public String bustype;

	public String shortDesc;//介绍

	public String numdone;

	public String catiid;

	public String type;

	public String catname;


	/**
	 * Separate from validdtstart above, because Java field names are case-sensitive and each maps
	 * to its own JSON key.
	 */
	public String validDtStart;//生效时间

	public String userid;//用户ID

	public String favoritedt;


	public String numperuser;


	public String detail;//描述


	public String logofilepath;//路径

	public String catdictid;
	
}
