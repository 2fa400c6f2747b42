package com.lantelin.sc.vo;

/**
 * One funding channel entry nested in ALIPay.fund_bill_list.
 */
public class ALIPay_Fund {
	
	public String fund_channel;//交易使用的资金渠道，详见 渠道列表
	
	public double amount;//该支付工具类型所使用的金额
}
