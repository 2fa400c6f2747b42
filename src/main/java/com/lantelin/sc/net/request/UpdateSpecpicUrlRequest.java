/*
 * Pairs a product id with the path of its specification picture for the shop update-spec-pic path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdateSpecpicUrlRequest extends Request {
	
	/* 商品ID */
	public String productid;	
	/*规格图片路径*/
	public String specpicurl;

	
    public UpdateSpecpicUrlRequest(Context context){
        super(context);
        code = "/app/shop/updatespecpicurl.json";	
    }
}
