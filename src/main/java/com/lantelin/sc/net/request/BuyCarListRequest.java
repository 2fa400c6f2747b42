/*
 * Paged, filtered car listing query against the shared external endpoint, with sign, timestamp and
 * method as in its siblings, then paging, service type, price, year and feature filters, and sort
 * options.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class BuyCarListRequest extends Request {

	public BuyCarListRequest(Context context) {
		super(context);
		code = "http://api.usedcars.example/api";
	}
    public String sign;
    public String timestamp;
    public String method;
    /**
     * Paging values are Strings here, unlike the int page and pagesize of the data-path list
     * requests.
     */
    public String pageIndex;
    public String pageNumber;
    public String servicetype1;
    public String scanNum;
    public String servicetype2;
    public String servicetype3;
    public String servicetype4;
    /**
     * Range filters come in _min and _max pairs (putawayDay, price, year, params17), and each side
     * is a separate String.
     */
    public String putawayDay_min;
    public String putawayDay_max;
    public String priceStatusID;
    public String brand;
    public String mobel;
    public String color;
    public String price_min;
    public String price_max;
    public String greenClass;
    public String capacity;
    public String year_min;
    public String year_max;
    public String loanFlag;
    public String buy_time;
    public String gls;
    public String gearbox;
    public String basicstatus;
    public String params17_min;
    public String params17_max;
    public String isHaveImage;
    public String updateTime;
    public String type;
    public String sortColumn;
    public String sortType;
}
