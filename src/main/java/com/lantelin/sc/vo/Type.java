package com.lantelin.sc.vo;

/**
 * @类说明：车分类类
 */
public class Type {
	/**
	 * Id and name pair for a category.
	 */
	public String pcId; //类型id
	public String pcName;// 类型名称
}
