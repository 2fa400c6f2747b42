/*
 * Describes a transfer of shop currency from fromuserid to touserid. It carries a quantity, a
 * mobile number, the trading company id and a user name, and is sent to the userpay2sc path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UserPay2scRequest extends Request {

	/*用户Id*/
	public String fromuserid; 	
	/*手机号码*/
	public String mobile;	
	/*商币数量*/
	public String number;	
	public String touserid;	
	/*商贸公司Id*/
	public String traderid;
	public String username;
	
    public UserPay2scRequest(Context context){
        super(context);
        code = "/app/shop/userpay2sc.json";	
    }
	
}
