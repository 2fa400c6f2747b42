/*
 * Serializable record mapped to the News table that stores only agencyname and name. Because name
 * is the id, coupons that share a name map to one row.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "News")
public class Serch  implements Serializable {
    @DatabaseField
    public String agencyname;//服务商全称
    @DatabaseField(id = true)
    public String name;//优惠券名称
    public String priority;//显示优先级
    public String defineId;//优惠券ID
    public String validdtend;//优惠券结束时间
    public String logofilepath;//优惠券LOGO路径
    public String numtotal;//券总量
    public String numissued;//发出张数
}
