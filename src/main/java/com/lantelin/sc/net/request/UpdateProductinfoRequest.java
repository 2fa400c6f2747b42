/*
 * Carries the payment, price, product code, product id, quantity, user and agency of a product
 * purchase. Its constructor targets the data update-order-info path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateProductinfoRequest extends Request {

	public String agencyid;	
    public String paydate;	
	public String paystatus;	
	public String paytype;	
	public String price;	
	public String productcode;	
	public String productid;	
	public String productnumber;	
	public String userid;	
	
    public UpdateProductinfoRequest(Context context){
        super(context);
        code = "/app/data/updateorderinfo.json";	
    }
}
