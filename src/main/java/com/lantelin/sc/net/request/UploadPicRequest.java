/*
 * Single-field request that carries objfile to the data upload-pic path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UploadPicRequest extends Request {

	public String objfile;	
		
	
    public UploadPicRequest(Context context){
        super(context);
        code = "/app/data/uploadpic.json";	
    }
}
