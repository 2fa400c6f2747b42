/*
 * Sends an engine number, licence number, VIN, user id and picture URL to the data get-car-report
 * path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class VinSerchRequest extends Request {

	public String engineno; 	
	public String licenseno;	
	public String vin;	
	public String userid;
	public String picurl;
	
	
    public VinSerchRequest(Context context){
        super(context);
        code = "/app/data/getcarreport.json";	
    }
}
