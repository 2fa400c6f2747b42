/*
 * Holds app-wide constants: the user type codes, the SOAP envelope text that wraps a web-service
 * reply, and storage folders under the external storage root.
 */
package com.lantelin.sc.data;

import android.os.Environment;

@SuppressWarnings("unchecked")
public class Constant {


    public static final String TB = " ▼";
    public static final String PROGRAM_NAME = "adr";
    public static final String USER_TYPE_USER = "U";
    public static final String USER_TYPE_DOCTOR = "D";

    public static final String APP_TYPE = "Android";
    /**
     * soapBegin and soapEnd are the text before and after the return payload of a processResponse
     * envelope.
     */
    public static final String soapBegin = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns2:processResponse xmlns:ns2=\"http://webservice.server.adr.com/\"><return>";
    public static final String soapEnd = "</return></ns2:processResponse></soap:Body></soap:Envelope>";

    /**
     * Returns null for every class name.
     */
    public static Class getActivityClass(String clsName) {
        return null;
    }

    /**
     * Computed once, when the class loads, from the external storage directory; the cache folders
     * below nest under it.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/rrlyq/";

    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";

    public static final String DOWN_CACHE = ROOT_PATH + ".cache/";

    public static final String IMAGE_CACHE = ROOT_PATH + ".image/";

    public static final String IMAGE_TEMPORARY = ROOT_PATH + ".temporary/";

}
