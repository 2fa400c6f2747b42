/*
 * Node of a category tree that nests through twoCate and threeCate lists of the same type. The
 * server's fields are public. The selection flag and the chosen second- and third-level ids are
 * private and reachable only through accessors, so screens keep their picking state on the node
 * itself.
 */
package com.lantelin.sc.vo;

import java.util.List;

/**
 * A mall category (GetShopCatelistResponse.data): first level holds twoCate, second level holds
 * threeCate. selectItem and the two/three ids are set by the category screens, not by the server.
 */
public class ShopCate {
	public String cateId;//分类编号
	public String cateName;//分类名称
	public String parentId;//父分类编号
	public String picUrl;//分类图片
	public List<ShopCate> twoCate;//二级分类
	public List<ShopCate> threeCate;//三级分类

	/**
	 * False until a screen marks the node; nothing here clears other nodes, so keeping a single
	 * selection is up to the caller.
	 */
	private boolean selectItem;//是否选中
	private String twoId;
	private String twoPId;
	private String threeId;
	private String threePId;

	public boolean isSelectItem() {
		return selectItem;
	}

	public void setSelectItem(boolean selectItem) {
		this.selectItem = selectItem;
	}

	public void setTwoId(String twoId) {
		this.twoId = twoId;
	}

	public void setTwoPId(String twoPId) {
		this.twoPId = twoPId;
	}

	public void setThreeId(String threeId) {
		this.threeId = threeId;
	}

	public void setThreePId(String threePId) {
		this.threePId = threePId;
	}
}
