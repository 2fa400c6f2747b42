package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Destroyrep;

import java.util.List;

public class DestroyrepListResponse extends Response{
	/**     id 自增长Id
     * carclass 车类别
    * chassisno 车架号
    * destroyno 报废证明单号
    * particularyear 车的制造年份
    * printtime 车的生产时间
    * purchaseprice 车的购置价格
    * remark 备注
    * repid 报告单号
    * vehiclebrand 车品牌
    * vehicletype 车型
    * agencycode = 机构代码
    * agencyname 机构名字
    * brandname 品牌
    * vin = 车辆识别码
    * plateno = 车牌号
    * cartype = 车型
    * modelname = 车品牌
    * printdt = 出厂日期
    * modifiedtype = 改动类型
    * purchasedt = 购车日期
    * owner = 所有人名字
    * createdt = 创建日期
    * reporttype = 类型
 *reporttypename = 类型名字
 * audittime   审核时间
payflag = 是否有支付记录
*/
	public List<Destroyrep> data;
	/**
	 * Paging values sent next to data; here the field is pageCount in camelCase.
	 */
	public int pageCount;
	public int page;

}
