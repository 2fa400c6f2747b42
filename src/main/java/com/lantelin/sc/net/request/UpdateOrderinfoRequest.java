/*
 * Holds the agency, product, quantity, price and payment details of an order update, all as
 * strings. The constructor points the request at the data update-order-info path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateOrderinfoRequest extends Request {
	public String agencyid; 	
	public String orderid;	
	public String paydt;	
	public String paystatus;	
	public String paytype;	
	public String price;
	public String productid;
	public String productnumber;
	
    public UpdateOrderinfoRequest(Context context){
        super(context);
        code = "/app/data/updateorderinfo.json";	
    }
}
