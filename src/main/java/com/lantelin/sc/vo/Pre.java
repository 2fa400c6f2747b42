/*
 * Holds six public string fields, price included, with no behaviour.
 */
package com.lantelin.sc.vo;

public class Pre {
    public String cjdId;
    public String code;
    public String orderId;
    public String payId;
    public String preId;
    public String price;
}
