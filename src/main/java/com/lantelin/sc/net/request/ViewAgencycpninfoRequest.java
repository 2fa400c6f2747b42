/*
 * Looks up the agency entry for the definition id defineid at the viewagencycpninfo data path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class ViewAgencycpninfoRequest extends Request {

	/*定义Id*/
	public String defineid; 	
	
    public ViewAgencycpninfoRequest(Context context){
        super(context);
        code = "/app/data/viewagencycpninfo.json";	
    }
}
