/*
 * Request for /app/shop/submittradercert.json holding a whole certification form as Strings, with
 * separate fields for picture URLs and for the text details.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class SubmittradercertRequest extends Request {

    public String userid;

    public String certflag;

    public String tradername;

    public String simplename;

    public String accesspicurl;

    public String address;

    public String contact;

    public String telephone;

    public String mobile;
    public String email;

    public String orgpicurl;

    public String taxpicurl;

    /**
     * owneridpicurl and owneridpicurlback are two separate fields, distinct again from idpicurl;
     * each is assigned on its own and stays null if skipped.
     */
    public String owneridpicurl;
    public String owneridpicurlback;
    public String idpicurl;
    public String idcode;
    public String ownername;

    public SubmittradercertRequest(Context context) {
        super(context);
        this.code = "/app/shop/submittradercert.json";
    }
}
