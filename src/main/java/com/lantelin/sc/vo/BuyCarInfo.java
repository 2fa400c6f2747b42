package com.lantelin.sc.vo;

import java.util.List;

/**
 * @Description: 购车信息实体对象VO
 */
@SuppressWarnings("all")
public class BuyCarInfo {

	public String presell_price;//价格

	public String brand;//品牌

	public String c_umweltsatzID_cacl;//里程公里数

	public String buy_time_cacl;//上牌时间

	public String model;//车辆型号

	public String presell_price_Flag;//是否热销，热销，即将销售

	public String presell_price_cacl;//降价金额，XXX降

	public String instalment_cacl;//期数

	public String useType_cacl;//使用性质

	public String priceStatusID_cacl;//投车属性（公/集/期/自/一）ID

	public String vehicle_color_cacl;//车身颜色

	public String country_cacl;//国别（0=国产1=合资2=进口）ID

	public List<String> securitySystem_cacl;

	public List<String> pictures;//轮播图

	public String params0;//牌号

	public String params1;//力谷

	public String params2;//计算里程数

	public String params3;//上牌时间

	public String params4;//车身颜色

	public String params5;//门店购车价

	public String params6;//停车费

	public String params7;//加息

	public String params8;//加息

	public String params9;//可售车款

	public String params10;//进库时间

	public String params11;//里程数

	public String params12;//厂商指导价

	public String params13;//国别

	public String params14;//上牌地域

	public String params15;//汇报变更时间-初次登记日期

	public String params16;//指定行车证

	public String params17;//岗位/车控

	public String params18;//车控银行

	public String params19;//车身颜色

	public String params20;//VIN

	public String params21;//15000公里可享受保养

	public String params22;//现车价格

	public String params23;//自带盈亏

	public String params24;//科学配信

	public String params25;//自带加息率

	public String params26;//进口商

	public String params27;//运费

	public String params28;//配备

	public String params29;//现车数量

	public String params30;//差价单价

	public String params31;//税加数

	public String params32;

	public String params33;

	public String params34;//汇报变更时间

	/**
	 * The outer object is a wrapper and the real records are in this list of the same type.
	 */
	public List<BuyCarInfo> data;//真实数据


}
