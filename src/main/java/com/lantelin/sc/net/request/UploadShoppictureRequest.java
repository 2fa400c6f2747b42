/*
 * Links a product id to a product picture URL for the shop upload-shop-picture path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UploadShoppictureRequest extends Request {

	public String productid; 	
	public String productpicurl;	
	
    public UploadShoppictureRequest(Context context){
        super(context);
        code = "/app/shop/uploadshoppicture.json";	
    }
}
