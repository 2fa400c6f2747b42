/*
 * Reports the review result, rating, reviewer, comment text and progress status for the service
 * record named by serviceid, sent to the update-property-service path.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class UpdatePropertyServiceRequest extends Request {

	/*审核结果*/
	public String finishflag;	
    /*评价*/
	public String grade;	
	/*审核人*/
	public String modifyby;	
	/*评价内容*/
	public String reasondesc;
	public String result;	
	public String serviceid;	
	/*进度状态*/
	public String status;
	
    public UpdatePropertyServiceRequest(Context c) {
        super(c);
        code = "/app/data/updatepropertyservice.json";
    }
}
