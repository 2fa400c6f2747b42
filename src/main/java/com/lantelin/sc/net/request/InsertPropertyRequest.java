/*
 * Request for /app/shop/insertproperty.json carrying a propertyname and propertyvalue pair along
 * with the traderid and userid strings.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class InsertPropertyRequest extends Request {

    public String traderid;

    public String propertyname;

    public String propertyvalue;
    public String userid;

    public InsertPropertyRequest(Context context) {
        super(context);
        this.code = "/app/shop/insertproperty.json";
    }
}
