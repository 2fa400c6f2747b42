package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.GetReportlist;

import java.util.List;

public class GetReportInfoResponse extends Response{

	/**
	 * chassisno 车架号
	 * plateno 车牌号
	 * carclass 车类型
	 * vehiclebrand 车品牌
	 * particularyear 上牌年份
	 * printtime 出厂日期
	 * purchaseprice 购置日期/交易价
	 * remark 备注
	 * vin 车辆识别码
	 * createdt 创建时间
	 * getdatetypestr 获取時間
	 * agencyname 机构名字
	 * agencycode 机构代码
	 * agencymobie 手机号码
	 * personinfoflag 个人信息有无
	 * */

	public List<GetReportlist> data;
	
}
