package com.lantelin.sc.vo;

/**
 * @类说明：属性值
 */
public class PropertyValue {
	public String id;
	public String value;
	/**
	 * Only "0" (not selected) and "1" (selected) are used as status values.
	 */
	public String status;//   0:未选中  1:选中
}
