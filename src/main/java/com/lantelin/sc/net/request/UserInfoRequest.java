/*
 * Fetches one user's information by user id from the user info path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UserInfoRequest extends Request {

	/*用户ID*/
	public String userid;
		
	
    public UserInfoRequest(Context context){
        super(context);
        code = "/app/user/userinfo.json";	
    }
}
