package com.lantelin.sc.vo;

/**
 * 商家支付
 * */
public class SupplierPay {
	/**
	 * Display record of a merchant payment; the amount is held as text in currency.
	 */
	public String payDt;
	public String status;
	public String nickName;//收款方
	public String barcode;//交易单号
	public String mobile;//收款方手机
	public String currency;//价格
}
