/*
 * Request payload carrying a barcode, an infoid and a user id, which its constructor binds to the
 * data updatecpninfo path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateCpninfoRequest extends Request {

	public String barcode;	
	public String infoid;	
	public String userid;	
	
    public UpdateCpninfoRequest(Context context){
        super(context);
        code = "/app/data/updatecpninfo.json";	
    }
}
