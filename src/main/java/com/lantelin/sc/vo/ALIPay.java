package com.lantelin.sc.vo;

import java.util.Date;

/**
 * 
 * @Description: 支付宝支付信息返回的JSON实体对象
 */

public class ALIPay {
	public String out_trade_no; // 商户订单号
	/**
	 * A double, unlike receipt_amount which stays a String, so parsing it can lose decimal
	 * exactness.
	 */
	public double total_amount; // 订单金额
	public Date send_pay_date; // 交易付款时间
	public String buyer_logon_id; // 买家支付宝账号
	public String trade_no; // 支付宝交易号
	public String receipt_amount; // 实收金额
	public String discount_goods_detail; // 包含折扣券时 显示折扣商品信息
	public String buyer_user_id; // 买家在支付宝唯一ID
	public String trade_status; // 交易状态

	/**
	 * Typed as a single object even though the name ends in "list"; a JSON array here would not
	 * bind to it.
	 */
	public ALIPay_Fund fund_bill_list;

}
