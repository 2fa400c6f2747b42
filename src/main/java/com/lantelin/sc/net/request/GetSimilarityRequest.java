/*
 * Request for /app/shop/getsimilarity.json that carries a single productid string.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class GetSimilarityRequest extends Request {

    public String productid;

    public GetSimilarityRequest(Context context) {
        super(context);
        this.code = "/app/shop/getsimilarity.json";
    }
}
