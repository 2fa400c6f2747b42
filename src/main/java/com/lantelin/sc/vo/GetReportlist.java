/*
 * Vehicle report row that also carries order, purchase and quick-repair fields in one object.
 * ORMLite stores it under reportId, together with cfgAgency, agencyId, factoryDt, factory,
 * createDt, userId and vin; none of the other fields are persisted.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class GetReportlist implements Serializable {

	// 查找每一家车辆报告

	public String ronum; // 保养次数

	public String mile;// 保养里程

	public String totalNumber;
	@DatabaseField(id = true)
	public String reportId;
	/**
	 * A nested licence object, separate from the flat agencyId string stored beside it.
	 */
	@DatabaseField
	public CfgAgency cfgAgency;// 行车证信息

  @DatabaseField
  public String agencyId;
  
  @DatabaseField
	public String factoryDt;
  
  @DatabaseField
	public String factory;
  
  @DatabaseField
	public String  createDt;
  @DatabaseField
	public String userId;
  
  @DatabaseField
	public String vin;

	public String realName;

	public String freeTotal;

	public String pushDt;

	// 查询订单

	public String orderStatus;// 订单状态，主要用来找到

	public String orderMsg;// 订单描述，当订单状态为new代表未初始化，订单信息为空，如果为有效的JSONObject格式，则代表订单以经生成;1下单，2成功，3失败，4缺配件，5已取消

	// 购车

	public String brand;

	public String model;

	public String buyStatus;

	public String remainNum;

	// 快修

	public String repairDt;// 上次快修的保养/维修日期

	public String repairContent;// 上次快修的保养/维修明细

	public String picUrl;// 最新5次保养的图片url

	public String mi;

	public String pailiang;// 排量

	public String sd;// 驱动

	public String code;

	public String ab;

	public String biansuqi;// 变速器

	public String repairItem;// 快修项

	public String mileage;// 上次快修的保养/维修里程

}
