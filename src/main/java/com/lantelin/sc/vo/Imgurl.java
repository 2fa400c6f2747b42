/*
 * Home carousel image row in the imgurl table, keyed by an int id, holding the image URL, link URL
 * and title.
 */
package com.lantelin.sc.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "imgurl")
public class Imgurl implements Serializable {///主界面滚动照片
	@DatabaseField(id = true)
	public int id;
	@DatabaseField
	public String imgUrl;

	@DatabaseField
	public String url;
	@DatabaseField
	public String infoTitle;
}
