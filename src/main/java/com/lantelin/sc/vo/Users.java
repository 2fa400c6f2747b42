/*
 * Serializable user record that ORMLite maps to the USERS table, keyed by userid. Fields from
 * speakFlag onward lack @DatabaseField and stay only on the object, and sortletters is reachable
 * only through its accessor pair.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "USERS")
public class Users implements Serializable {
	@DatabaseField
	public String birthday;  	  //出生日期
	@DatabaseField
	public String address;		  //地址
	/**
	 * The id is the lowercase userid; the userId field near the end is a separate, unpersisted
	 * field, so setting one leaves the other unchanged.
	 */
	@DatabaseField(id = true)
	public String userid;		  //用户编号
	@DatabaseField
	public String userName; 	  //用户账号
	@DatabaseField
	public String gender;		  //用户性别
	@DatabaseField
	public String icid;			  //身份证号
	@DatabaseField
	public String realName;		  //真实姓名
	@DatabaseField
	public String phone;		  //用户联系电话
	@DatabaseField
	public String password;		  //密码
	@DatabaseField
	public String email;	 	  //邮箱地址
	@DatabaseField
	public String mobile;		  //手机号码
	@DatabaseField
	public String nickName;		  //用户昵称
	@DatabaseField
	public String createDt;		  //创建日期
	@DatabaseField
	public String ballyear;		  //比赛年份
	@DatabaseField
	public String userType;       //用户类型
	/**
	 * agencyId and agencyid are distinct fields, as are realName and realname and clubflag and
	 * clubFlag, so each must be set on its own.
	 */
	@DatabaseField
	public  String agencyId;	 			 //服务商编号
	@DatabaseField
	public String agencyid;       //服务商编号
	@DatabaseField
    public String realname;		  //真实姓名	
	@DatabaseField
    public String smallImage;			 //用户头像图片
	@DatabaseField
	public String picurl;
	@DatabaseField
	public String grade;        //年级
	@DatabaseField
	public String qq;            //qq号
	@DatabaseField
	public String location;		//地址
	@DatabaseField
	public String position;		//位置
	public String speakFlag;		//发言标识
    public   String clubflag;
    public  String agencyFlag;
    public String remainCurrency;
    public String traderFlag;  //是否实名认证
   	public String longName;
    public  String  clubFlag;
	public  String traderId;
	public  String communityName;
	public String eflag;
	public String userId;
	/**
	 * The accessors are named getSortLetters and setSortLetters, which differ in case from the
	 * private field they read and write.
	 */
	private String sortletters;    //显示数据拼音的首字母    
    public String getSortLetters() {
        return sortletters;
    }
    public void setSortLetters(String sortStr) {
        this.sortletters = sortStr;
    }

	
}
