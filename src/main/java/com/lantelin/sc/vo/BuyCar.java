package com.lantelin.sc.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 购车信息实体对象VO
 */
@SuppressWarnings("all")
public class BuyCar implements Serializable {

	public int pageCount;//总页数

	public int pageIndex;//当前页数

	public int pageNumber;

	/**
	 * The same type nests itself: the outer object carries the paging fields and the payload is
	 * read from data or cars.
	 */
	public BuyCar data;//二手车信息
	
	public String license_no;//车牌号码
	public String register_time;//上牌时间
	public String model;//车款名称
	public String buy_time_cacl;//购车时间
	public String presell_price_cacl;//报价金额
	public String c_umweltsatzID_cacl;//车辆里程
	public String presell_price;//现车价格
	/**
	 * The flag is a string code, so comparisons must use "2", "1" and "0" as text.
	 */
	public String presell_price_Flag;//标识：2-VIP特价车、1-热销、0-即将销售（在线预约）
	public String securitySystemName;//博斯控制年份
	public String userType_cacl;//车辆所属 1=个人，2=集团，3=公司
	public String priceStatusID_cacl;//车辆属性 0=公牌，1=集团，2=期牌，3=自带，4=一人
	public String instalment_cacl;//上牌类型（0=转籍；1=单独；2=异地）,3=新车
	public String country_cacl;//国别（0=国产；1=合资；2=进口）
	public String loanStr;//XXX 期还 XXX元 首付 XXXX元
	public String mainImage;//缩略图
	public String useType_cacl;//车辆使用性质(1=非营运，2=公务，3=营运)
	public String vehicle_color_cacl;//车身颜色
	
	public String carsID;//车辆ID
	/**
	 * The list items reuse BuyCar, so their paging fields are unused.
	 */
	public List<BuyCar> cars;//采车变更通知
	
	//下面为 item页面字段
	public String params0;//车牌号码

	public String params1;

	public String params2;

	public String params3;

	public String params4;

	public String params5;//里程数

	public String params6;//车身颜色

	public String params7;//计划购置税

	public String params8;//购置税合计

	public String params9;

	public String params10;//新车成交(日期/时间)

	public String params11;//新车裸车成交价格

	public String params12;//竞拍人

	public String params13;//竞拍日期

	public String params14;

	public String params15;//期末进库日期，期末撤销时间

	public String params16;//采车地

	public String params17;//采车经理

	public String params18;//期末周转金

	public String params19;//车辆优势

	public String params20;//车辆优势2

	public String params21;//进口/商城：期末-系统时间

	public String params22;//统购车序列

	public String params23;

	public String params24;

	public String params25;//上牌地域

	public String params26;//代理人姓名

	public String params27;//代理费

	public String params28;//战胜率

	public String params29;

	public String params30;//运费

	public String params31;//自带加息

	public String params32;//展位编号

	public String params33;

	public String params34;//企业保证金收取日期：？

}
