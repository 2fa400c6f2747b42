/*
 * Serializable record whose annotated fields ORMLite maps to columns of a table named News, the
 * same table name that Salerep, Serch, Tradercert and VipRep declare. Fields from num onward carry
 * no @DatabaseField, so they live only on the object and are never stored.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class Propertylist  implements Serializable{
    @DatabaseField
    public String agencyId;// 服务商ID
    @DatabaseField
    public String agencyNo;// 服务商流水号
    @DatabaseField
    public String companyName;// 公司名称
    @DatabaseField
    public String content;// 简介
    /**
     * serviceId, not agencyId, is the ORMLite id, so two objects sharing a serviceId map to the
     * same row.
     */
    @DatabaseField(id = true)
    public String serviceId;// 服务商ID
    @DatabaseField
    public String operator;// 服务商联系人
    @DatabaseField
    public String operatorMobile;// 联系人手机号
    @DatabaseField
    public String pc;//品牌名
    @DatabaseField
    public String type;//品牌ID
    @DatabaseField
    public String status;//1待处理 0 完成处理
    @DatabaseField
    public String operatorId;
    @DatabaseField
    public String userId;//用户id
    /**
     * num starts at 0 for every new instance.
     */
    public int num = 0;//记录随机条数
    public String createdt;//": "OP2014102600007","createBy": 1,
    public String finishDt;//"",服务时间  预检完成 完成时间
    public String finishFlag;//": 0,  未完成 0 完成 1
    public String mobile;//  会所电话
    public String modifyBy;//": 4,
    public String picture;//": "",
    public String reasonDesc;//": "",
    public String result;//": "",
    public String serviceDt;//": "2014-11-27 09:49:33",
    public String userName;
    public String boothCodes;
    public String count;
}
