/*
 * Plain holder of currency transaction data whose fields are all strings, so amounts and counts
 * such as price, totalPrice, remainCurrency and noactivityNum must be parsed before any
 * arithmetic.
 */
package com.lantelin.sc.vo;

/**
 * 手车币
 * */
public class SCMoney {
	public String createDt;  //时间
	public String traderName;  //交易人
	public String currency;  //手车币类型
	public String type;  //账户类型
	public String orderCode;  //交易单号
	public String mobile;  //手机号
	public String fromUser;  //转账用户
	public String currencyId;  //手车币id
	public String longName;  //会所
	public String info;
	public String value;
	public String currencyNum;
	public String price;
	public String activityDt;   
	public String shortCode;   
	public String payDt;
	public String totalPrice;
	public String dictId;   
	public String remainCurrency;
	public String count;
	public String totalCurrency;
	public String productName;
	public String inoutId;
	public String noactivityNum;//不可用手车币
	
}
