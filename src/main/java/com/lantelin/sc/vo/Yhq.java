package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

/**
 * Has DatabaseField columns but no DatabaseTable annotation, so the table name falls back to the
 * ORM default.
 */
public class Yhq implements Serializable {
	@DatabaseField
	public String name;// 优惠券名称
	@DatabaseField
	public String validDtEnd;// 优惠券结束时间
	@DatabaseField
	public String detail;// 使用说明
	/**
	 * defineid and defineId are different fields; only defineId is the key.
	 */
	@DatabaseField
	public String defineid;// 优惠券id
	@DatabaseField
	public String agencyId;// 服务商编号
	@DatabaseField
	public String logoFilePath;// 服务商LOGO
	@DatabaseField
	public String validDtStart;// 优惠券有效开始时间
	@DatabaseField
	public String barcode;// 优惠券编号
	@DatabaseField
	public String barcodeFilePath;// 优惠券二维码图片路径
	@DatabaseField
	public String aplytime;// 申请时间
	@DatabaseField
	public String numPerUser;// 每个用户最多可以申请数量
	/**
	 * An empty value means the coupon has not been used.
	 */
	@DatabaseField
	public String dongdt;// 使用时间，空代表未使用
	public String agencyName;// 服务商名称
	@DatabaseField
	public String type;// 服务商类型
	@DatabaseField
	public String keyWord;// 优惠券关键字例如：换轮胎，保养
 	@DatabaseField
 	public String shortDesc;// 简短描述
 	@DatabaseField
	public String numIssued;// 发去数量
	@DatabaseField
	public String numTotal;// 共发出总数
 	@DatabaseField
	public String busType;// 业务类型
	@DatabaseField
	public String status;// 优惠券状态
	@DatabaseField
	public String numDone;// 已经使用数量
	@DatabaseField(id = true)
	public String defineId;// 优惠券id
	@DatabaseField
	public String infoId;
	@DatabaseField
	public String doneopenid;
	@DatabaseField
	public String memusername;
	@DatabaseField
	public String donetype;
	@DatabaseField
	public String memid;
	/**
	 * isdone is persisted, but isDone below is a separate field that is not.
	 */
	@DatabaseField
	public String isdone;
	public  String catId;//该服务商所属数据字典     F3502洗车   F3503贴膜  F3504车饰 F3505美容  F3506保养   F3507违章   F3541轮胎  F3542安全
	@DatabaseField
	public  String catName;//类型汉字
	public  String note;//说明
	public  String isDone;//用不用预售
	public  String presellPrice;//opPrice的值
	public  String baseId;//基础数据/或奖品的id
	public  String outputName;//出库名称
	public  String vehicleColor;//车色
	public  String count;//可使用数量
	public  String favoriteNum;//收藏数量
	public  String registerTime;//添加时间
	/**
	 * Nested list of the same type; it is not persisted.
	 */
	public  List<Yhq> carList;//该服务商的洗车方案
	
}
