/*
 * Two-string bean whose public fields and getter/setter pairs read and write the same storage, so
 * either access path sees the other's changes.
 */
package com.lantelin.sc.vo;

/**
 * One banner picture: its image address and, for mall banners, the page it opens. The fields are
 * public, and the accessors reach the same values.
 */
public class ShopImage {
	public String imgUrl;//图片地址
	public String url;//跳转地址

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
