/*
 * Holds one public string field, url, with no methods.
 */
package com.lantelin.sc.vo;

public class Uss {
     public String url;
     
}
