/*
 * Serializable record that ORMLite maps to the News table with sailId as its id. Only title,
 * price, sailId, payPrice, preStatus, color and userId carry @DatabaseField, so the contact,
 * order, payment and date fields exist only on the object.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class Salerep implements Serializable {
    public String contact;// 联系人
    public String mobile;// 联系电话
    public String licenseNo;// 车架号
    @DatabaseField
    public String title;// 车名
    @DatabaseField
    public String price;
    @DatabaseField(id = true)
    public String sailId;
    /**
     * Date-time values such as pretime, createDt and modifyDt are held as text, not as date types.
     */
    public String pretime;//" : "2014-12-18 00:00:00",
    public String orderId;//" : "OP2014122604633",
    @DatabaseField
    public String payPrice;//" : "1000.0",
    public String preDesc;//" : "",去形象店检测
    public String payId;//" : "A201412260008",
    public String payCode;
    public String payStatus;//" : "交易关闭",
    @DatabaseField
    public String preStatus;//" : "取消预约",   取消
    public String createDt;//" : "2014-12-26 09:43:14",
    public String modifyBy;//" : 1,
    public String modifyDt;//" : "2014-12-29 10:42:17",
    @DatabaseField
    public String color;//手机端颜色
    @DatabaseField
    public String userId;
}
