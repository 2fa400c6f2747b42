/*
 * Holds one public string field, picurl, with no behaviour.
 */
package com.lantelin.sc.vo;

public class UploadPic {
  public String picurl;
   
}
