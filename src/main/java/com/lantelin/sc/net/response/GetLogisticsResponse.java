package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Logistics;

import java.util.List;

public class GetLogisticsResponse extends Response{

	
	/*createby 创建人
	createdt 创建时间
	modeby 更改人
	modedt 更改时间
	logisticsid 物流编号
	status 物流状态
	logisticscompany 物流公司
	logisticscpl 物流单号
	orderid 订单号*/
	public List<Logistics> data;
	
}
