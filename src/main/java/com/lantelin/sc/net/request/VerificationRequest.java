/*
 * Sends the client's current version and device information to the system version verification
 * path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class VerificationRequest extends Request {

	public String curversion; 	
	public String deviceinfo;	
	
    public VerificationRequest(Context context){
        super(context);
        code = "/app/data/version/system/verification.json";	
    }
}
