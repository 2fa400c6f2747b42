/*
 * Fetches the details of one order, by order id, from the shop path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ViewOrderDetailRequest extends Request {

	public String orderid;	
		
	
    public ViewOrderDetailRequest(Context context){
        super(context);
        code = "/app/shop/vieworderdetail.json";	
    }
}
