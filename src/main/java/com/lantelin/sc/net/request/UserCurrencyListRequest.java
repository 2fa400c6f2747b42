/*
 * Queries a user's currency list by user id, mobile number and type against the shop
 * user-currency-list path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UserCurrencyListRequest extends Request {

	public String mobile; 	
	/*类型*/
	public String type;	
	/*用户Id*/
	public String userid;	
	
	
    public UserCurrencyListRequest(Context context){
        super(context);
        code = "/app/shop/usercurrencylist.json";	
    }
}
