/*
 * One class serves both news items and vehicle details; list nests further Inventory entries of
 * the same shape.
 */
package com.lantelin.sc.vo;

import java.util.List;

@SuppressWarnings("all")
public class Inventory  {

	//汽超动态实体类
	public String info;

	public String url;

	/**
	 * 车辆详情（InventoryQueryInfoActivity）
	 */
	public String carid;

	public String name;

	public String price;

	public String purpose;

	public String vehiclecolor;

	public List<Inventory> list;

	

}
