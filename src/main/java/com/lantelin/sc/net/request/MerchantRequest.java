/*
 * Request for /app/data/agencycert.json bundling one submission in sixteen String fields, so
 * flags, ids and picture values all travel as text.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

/**
 * 商户入驻审核
 */
public class MerchantRequest extends Request {

    public MerchantRequest(Context context) {
        super(context);
        this.code = "/app/data/agencycert.json";
    }

    /**
     * agencyflag and flag are distinct fields; setting one leaves the other null.
     */
    public String agencyflag;

    public String userid;

    public String agencyid;

    public String flag;

    public String piczanzhuzheng;

    public String infozanzhuzheng;

    public String marketid;

    public String marketname;

    public String companyname;

    public String certificationtype;

    public String certificationstatus;

    public String certificationpicture;

    public String userpic;

    public String contact;

    public String idpic;
    public String idback;

}
