package com.lantelin.sc.net.request;

import android.content.Context;

/**
 * Report counts of the user's package orders (GetOrderListResponse), keyed only by userid.
 */
public class GetOrderlistRequest extends Request {

    public String userid;

    public GetOrderlistRequest(Context context) {
        super(context);
        // Endpoint path; userid is the only parameter this class carries.
        this.code = "/app/data/getorderlist.json";
    }
}
