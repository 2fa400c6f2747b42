/*
 * Requests one user's order list, by user id, from the shop path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UserOrderListRequest extends Request {

	public String userid; 	
	
    public UserOrderListRequest(Context context){
        super(context);
        code = "/app/shop/userorderlist.json";	
    }
}
