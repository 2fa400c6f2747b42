/*
 * Requests the entry for the definition id defineid on behalf of member memid, through the
 * usergetcpninfo data path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UserGetCpninfoRequest extends Request {

	/*定义Id*/
	public String defineid; 	
	/*用户id*/
	public String memid;	
	
    public UserGetCpninfoRequest(Context context){
        super(context);
        code = "/app/data/usergetcpninfo.json";	
    }
}
