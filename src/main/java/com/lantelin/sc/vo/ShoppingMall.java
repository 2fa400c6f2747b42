package com.lantelin.sc.vo;

public class ShoppingMall {
    public String cateId;//:	分类编号
    public String cateName;//:	分类名称
    /**
     * Only "1" and "2" are given a meaning.
     */
    public String classic;//	1:经典品牌  2：国内品牌
    public String picUrl;//	品牌图片地址        
}
