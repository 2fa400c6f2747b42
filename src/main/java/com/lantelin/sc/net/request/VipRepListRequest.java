/*
 * Pages through vipreplist results for one user. Unlike most request fields, page and pagesize are
 * ints rather than strings.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class VipRepListRequest extends Request {

	/*页数*/
	public int page;	
	/*每页显示条数*/
	public int pagesize;
	public String userid;

	
    public VipRepListRequest(Context context){
        super(context);
        code = "/app/data/vipreplist.json";	
    }
}
