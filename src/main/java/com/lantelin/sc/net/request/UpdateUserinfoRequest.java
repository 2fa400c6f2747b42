/*
 * Holds the editable profile fields of one user for the data update-user-info path: age, community
 * visibility flag, community name, email, gender, nickname, real name and avatar image address.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateUserinfoRequest extends Request {
	/*年龄*/
	public String age;
	/*个人资料在社区里面是否可见*/
	public String clubflag;	
    /*社区名字*/
	public String communityname;	
	/*邮箱*/
	public String email;	
	/*性别*/
	public String gender;	
	/*昵称*/
	public String nickname;
	/*真实名字*/
	public String realname;	
	/*头像图片地址*/
	public String smallimage;	
	/* 个人资料id*/
	public String userid;	
	
    public UpdateUserinfoRequest(Context context){
        super(context);
        code = "/app/data/updateuserinfo.json";	
    }
}
