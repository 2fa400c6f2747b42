/*
 * Plain data holder for shop items: public fields filled from server replies, a few accessors and
 * private cart state. One object may stand for a product, a spec, a cart row, an order or a
 * courier price, so fields outside its role stay null.
 */
package com.lantelin.sc.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 商城商品实体对象VO. One class serves the product list and detail, the cart, the
 * orders, the courier prices and the product specs; each reply fills only its own fields, and
 * prices and counts stay strings as the server sends them. Serializable because the chosen items
 * travel to OrderConfirmActivity in an intent extra.
 */
public class Commodity implements Serializable {

	/* 商品 */
	public String productId;//商品编号
	public String productName;//商品名称
	public String productBrand;//品牌
	public String cateId;//分类编号
	public String cateName;//分类名称
	public String salePrice;//售价
	public String saleNumber;//售出数量
	public String remainNumber;//库存数量
	/**
	 * The picture fields may each hold several addresses separated by commas.
	 */
	public String picture;//商品图片(列表)
	public String productPic;//商品图片(详情、浏览记录)
	public String specPicurl;//规格图片
	public String productFlag;//商品状态 0下架 1上架 2已删除
	public String description;//商品描述
	public String ensuureService;//服务保障
	public String productSpec;//规格参数
	public String delivery;
	public String deliveryFlag;//是否包邮 1=包邮
	public String deliveryPrice;//邮费
	/**
	 * The most a buyer may put in the cart; the screens parse it as an int.
	 */
	public String code;//最多购买数量
	/**
	 * For the intent extra to work, whatever List is stored here, in property and in order must
	 * itself be Serializable, as ArrayList is.
	 */
	public ArrayList<Commodity> propertyArr;//商品规格(详情)
	public List<Commodity> property;//商品规格(列表)

	/* 规格 */
	public String propertyId;//规格编号
	public String propertyName;//规格名称
	/**
	 * The values of one spec, separated by commas; a cart row holds the chosen value.
	 */
	public String propertyValue;//规格值

	/* 购物车 */
	public String cartId;//购物车编号
	public String traderId;//商户编号
	public String unitPrice;//单价
	/**
	 * Quantity as text, read and written both directly and through getNumber and setNumber.
	 */
	public String number;//数量
	public String pictureUrl;//图片
	public List<Commodity> order;//选中的商品
	/**
	 * Private with an accessor pair, unlike the reply fields; false until setSelected is called.
	 */
	private boolean selected;//是否选中
	private String deliveryIndex;
	private String deliveryLog;//物流价格查询是否成功 1=是

	/* 订单 */
	public String orderId;//订单编号
	/**
	 * 0 未支付, 1 已支付, 2 已发货, 3 已收货, 4 已发货 with the seller's delay, 5 已投诉; others 已取消.
	 */
	public String orderStatus;//订单状态
	public String compStatus;//投诉状态
	/**
	 * Text in the pattern shown; parse it with that same pattern.
	 */
	public String deliveryDt;//发货时间 yyyy-MM-dd HH:mm:ss
	/**
	 * Day counts arrive as text and must be parsed before use.
	 */
	public String sysAuto;//系统自动确认收货天数
	public String sysDelay;//商家延迟确认天数

	/* 物流价格 */
	public String deliveryCompany;//物流公司
	public String postPrice;//物流价格

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getCartId() {
		return cartId;
	}

	public String getTraderId() {
		return traderId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setDeliveryIndex(String deliveryIndex) {
		this.deliveryIndex = deliveryIndex;
	}

	public void setDeliveryLog(String deliveryLog) {
		this.deliveryLog = deliveryLog;
	}
}
