package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.GetReportlist;

import java.util.List;

public class GetReportlistResponse extends Response{

	/**     
     * chassisno 车架号
    * plateno 牌号
    * reporttype 报告类型
    * vehiclebrand 车品牌
    * vehicletype 车型
    * payflag 是否支付
    * audittime 审核时间
    * vin 车辆识别码
    * particularyear 制造年份(车龄)
    * printdt 发证时间
    * timestamp 时间
    */
	public List<GetReportlist> data;
	
}
