/*
 * Fetches the shop detail page data for one product, identified by product id.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ViewShopDetailRequest extends Request {

	public String productid; 	
		
	
    public ViewShopDetailRequest(Context context){
        super(context);
        code = "/app/shop/viewshopdetail.json";	
    }
}
