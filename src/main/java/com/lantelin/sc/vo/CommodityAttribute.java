/*
 * Category node for a three-level tree: a top-level node holds its children in twoCate, and each
 * child holds its own children in threeCate, as the JSON sample shows.
 */
package com.lantelin.sc.vo;

import java.util.List;

public class CommodityAttribute {

	/**
	 * cateId : 1
	 * cateName : 手机配件
	 * parentId : -1
	 * categoryId : 1
	 * traderId : 1
	 * twoCate : [{"cateId":"2","cateName":"手机膜","parentId":"1","categoryId":"2","traderId":"1","threeCate":[{"cateId" :"4","cateName":"iPhone5/5s手机壳","parentId":"2","categoryId":"2","traderId":"1"},{"cateId":"5","cateName"
     * :"iPhone6手机壳","parentId":"2","categoryId":"2","traderId":"1"}]},{"cateId":"2","cateName":"手机膜","parentId":"1",
     * "categoryId":"2","traderId":"1","threeCate":[{"cateId":"3","cateName":"iPhone68手机壳","parentId":"2","categoryId ":"2","traderId":"1"},{"cateId":"9","cateName":"华为图拉斯手机壳","parentId":"2","categoryId":"2","traderId ":"1"}]}]
     */

    public String cateId;
    public String cateName;
    /**
     * parentId holds the cateId of the parent node, for example "2" under "1", and the sample
     * marks a top-level node with -1.
     */
    public String parentId;
    public String categoryId;
    public String traderId;
    public List<CommodityAttribute> twoCate;
    public List<CommodityAttribute> threeCate;

}
