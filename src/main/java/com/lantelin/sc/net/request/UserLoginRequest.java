/*
 * Login payload for the user login path: device info, the mobile number used as login name,
 * password and login token.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UserLoginRequest extends Request {

	/*设备信息*/
	public String deviceinfo; 	
	/*用户名（手机号码）*/
	public String loginname;	
	/*密码*/
	public String password;	
	/*登录Token*/
	public String token;	
	
	
    public UserLoginRequest(Context context){
        super(context);
        code = "/app/user/login.json";	
    }
}
