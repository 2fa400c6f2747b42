/*
 * Serializable record mapped by ORMLite to the News table with vipId as its id. Only vipType,
 * vipId, payPrice, price, preDate, userId and preStatus are persisted; the order, payment,
 * community and modification fields are not.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class VipRep  implements Serializable {
    @DatabaseField
    public String vipType;//" : "1",  1 :飞天  VVip
    @DatabaseField(id = true)
    public String vipId;
    public String orderId;//" : "OP2014123105050",
    public String createDt;//" : 2014-12-31 11:26:54,
    /**
     * payPrice and price are separate strings; nothing here derives one from the other.
     */
    @DatabaseField
    public String payPrice;//" : "20.0",
    @DatabaseField
    public String price;//" : 20,
    @DatabaseField
    public String preDate;//" : "2014-12-31 00:00:00",
    public String communityName;//" : "紫荆城",
    @DatabaseField
    public String userId;
    public String servicerName;//" : "北京",
    public String preDesc;
    public String payId;//" : "O2014123100057",
    public String payCode;
    public String payStatus;//" : "未支付",
    @DatabaseField
    public String preStatus;//" : "未开始",
    public String modifyBy;//" : 1,
    public String modifyDt;//" : 2014-12-31 12:25:11
}
