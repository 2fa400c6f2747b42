package com.lantelin.sc.vo;

/**
 * @Description: 广场页面进场登记用车实体对象VO
 */

public class BuyCarList {

	public String carsID;//车辆ID

	public String smallTypeName;//品牌

	public String tinyType2Name;//车型

	/**
	 * This holds the customer name.
	 */
	public String bName;//客户姓名

	public String booth_codes;//展位(园区)

	public String seeDate;//看车日期

	public String addTime;//预约添加时间

	public String linkPhone;//登记电话

	public String mobile;//手机
}
