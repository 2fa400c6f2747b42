/*
 * Base request type: subclasses set code to an endpoint path, and requestDt holds the time the
 * object was built.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

import java.util.Date;

public class Request {

    public Date requestDt = new Date();

    public String code;

    public Request(Context context){

    }
}
