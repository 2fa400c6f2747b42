/*
 * Sends one category property value for a product to the shop update-product-property path, keyed
 * by ppid, the category-property link record.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateProductPropertyRequest extends Request {

	/*所属类目属性中间表Id*/
    public String ppid;	
	/*商品id*/
	public String productid;	
	/*所属类目属性Id*/
	public String propertyid;	
	/*所属类目属性值*/
	public String propertyvalue;	

	
    public UpdateProductPropertyRequest(Context context){
        super(context);
        code = "/app/shop/updateproductproperty.json";	
    }
}
