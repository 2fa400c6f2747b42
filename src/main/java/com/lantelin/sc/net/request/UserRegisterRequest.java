/*
 * Registration payload for the user register path: user name, password, SMS code and user type.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UserRegisterRequest extends Request {

	/*密码*/
	public String password; 	
	public String smscode;
	/*用户名*/
	public String username;	
	/*1会员*/
	public String usertype;	//1会员2代办人
	
	
    public UserRegisterRequest(Context context){
        super(context);
        code = "/app/user/register.json";	
    }
}
