/*
 * Carries one delivery address and its owner's user id, including province, city, contact name,
 * contact phone and the default flag. The constructor fixes the request to the shop
 * update-delivery-address path, and every value travels as a string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateDeliveryAddressRequest extends Request {
	/*地址*/
	public String address;
	/*地址Id*/
	public String adderssid;
	/*城市*/
	public String cityid;
	/*收件人姓名*/
	public String contact;
	/*收件人联系电话*/
	public String contacttel;
	/*是否默认地址*/
	public String defaultflag;
	/*省份*/
	public String provinceid;
	/*用户id*/
	public String userid;

	
    public UpdateDeliveryAddressRequest(Context context){
        super(context);
        code = "/app/shop/updatedeliveryaddress.json";	
    }
}
