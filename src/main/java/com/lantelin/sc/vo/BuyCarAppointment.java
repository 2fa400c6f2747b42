package com.lantelin.sc.vo;

import java.util.List;

/**
 * @Description: 预约购车时间实体对象VO
 */
@SuppressWarnings("all")
public class BuyCarAppointment {
	//预约购车时间
	public String showInfo;//显示信息0=否，1=是

	public String canUseFlag;//是否可用

	public String date;//预约日期
	
	/**
	 * The outer object wraps the list; each item is a BuyCarAppointment whose own data stays
	 * empty.
	 */
	public List<BuyCarAppointment> data;//真实数据

}
