/*
 * Bundles a product's base data as strings for the shop base-info update: category, shipping
 * details and price, description, after-sales guarantee, name, spec, sale price and stock.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateProductBaseInfoRequest extends Request {
	/*所属类目Id*/
	public String cateid;
	/*物流信息*/
	public String delivery;
	/*是否有物流信息*/
	public String deliveryflag;
	/*运费*/
	public String deliveryprice;
	/*描述信息*/
	public String description;
	/*售后保证*/
	public String ensuureservice;
	/*商品id*/
	public String productid;
	/*商品名称*/
	public String productname;
	/*商品规格描述*/
	public String productspec;
	/*销售价格*/
	public String saleprice;
	/*总货物数量*/
	public String totalnumber;
	
    public UpdateProductBaseInfoRequest(Context context){
        super(context);
        // The assignment runs after super(context), so this path replaces any value the base
        // constructor left in code.
        code = "/app/shop/updateproductbaseinfo.json";	
    }
}
