package com.lantelin.sc.vo;

/**
 * @类说明：版本
 */
public class Verification {
	/**
	 * Update link and notes for a version check.
	 */
	public String updateUrl;   //跟新地址
	public String updatedesc;   //跟新内容
}
