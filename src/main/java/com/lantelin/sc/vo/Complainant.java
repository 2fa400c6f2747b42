/*
 * Complaint record for one order, with up to three picture URLs in picUrl1 to picUrl3 plus
 * pictureUrl, all kept as strings.
 */
package com.lantelin.sc.vo;

/**
 * @Description: 投诉实体对象VO
 */

public class Complainant {

	public String productName;

	public String picUrl1;

	public String picUrl2;

	public String picUrl3;

	public String comResult;

	public String pictureUrl;

	public String status;

	public String complainId;//投诉ID

	public String createDt;//投诉日期

	public String salePrice;//出售价格

	public String modifyDt;

	public String reason;//投诉原因

	public String orderCode;//订单编号

	public String orderId;//订单ID

}
