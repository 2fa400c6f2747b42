package com.lantelin.sc.net.response;

import com.lantelin.sc.vo.Type;

import java.util.List;

/** 
 * 按类型返回属性
    serviceareacode = 服务地区
    tradercodes	 = 商贸公司代号
    productname = 商品名称
    brandname = 品牌
    filterone = 过滤1
    filtertwo = 过滤2
    filterthree = 过滤3
*/
public class ConditionResponse extends Response{
	/**
	 * Same shape as ConditionsResponse.
	 */
	public List<Type> data;

}
