/*
 * Favorite-add request under the site path, keyed by userID and carsID.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class AddToFavoriteRequest extends Request {

	public AddToFavoriteRequest(Context context) {
		super(context);
		code = "/app/site/addToFavorite.json";
	}
    public String userID;
    public String carsID;//商品id
	
}
