/*
 * Records which operator, with that operator's mobile number, moves a service record to a new
 * progress status through the update-property path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdatepropertyRequest extends Request {

	/*操作人*/
	public String operator;	
	public String operatormobile;	
	public String serviceid;	
	/*进度状态*/
	public String status;	

	
    public UpdatepropertyRequest(Context c) {
        super(c);
        code = "/app/data/updateproperty.json";
    }
}
