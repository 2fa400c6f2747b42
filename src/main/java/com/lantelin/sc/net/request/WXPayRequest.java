/*
 * Mirrors the parameters of a WeChat Pay unified order call: app and merchant ids, description,
 * detail, nonce, notify URL, trade number, signature, client IP, start time, amount and trade
 * type.
 */
package com.lantelin.sc.net.request;

import android.content.Context;

public class WXPayRequest extends Request {

	/*公众账号ID*/
	public String appid; 	
	/*商品描述*/
	public String body;	
    /*商品详情*/
	public String detail;	
	/*商户号*/
	public String mch_id;	
	/*随机字符串*/
	public String nonce_str;	
	/*接收微信支付成功通知*/
	public String notify_url;	
	/*商户订单号*/
	public String out_trade_no;
	/*签名*/
	public String sign;	
	/*终端IP*/
	public String spbill_create_ip;	
	/*订单生成时间*/
	public String time_start;
	/*总金额*/
	public int total_fee;	
	/*交易类型*/
	public String trade_type;	
	
	
    public WXPayRequest(Context context){
        super(context);
        // Unlike the relative paths in the other requests, code here holds a full HTTPS URL.
        code = "https://api.mch.weixin.qq.com/pay/unifiedorder";	
    }
}
