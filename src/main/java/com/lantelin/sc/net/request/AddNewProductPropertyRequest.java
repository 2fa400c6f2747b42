/*
 * Adds one property id and value pair to a product, using the add-new-product-property shop path;
 * all three fields are Strings.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AddNewProductPropertyRequest extends Request {

	public AddNewProductPropertyRequest(Context context) {
		super(context);
		code = "/app/shop/addnewproductproperty.json";
	}

	/**
	 * 商品id
	 */
	public String productid;
	/**
	 * 属性id
	 */
	public String propertyid;
	/**
	 * 属性值
	 */
	public String propertyvalue;

}
