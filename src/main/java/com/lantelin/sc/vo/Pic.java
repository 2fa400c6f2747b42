/*
 * Holds a picture URL and an spicId as public fields, also reachable through plain getter and
 * setter pairs.
 */
package com.lantelin.sc.vo;

public class Pic {
      public String pictureUrl;
      public String spicId;
    public String getPictureUrl() {
        return pictureUrl;
    }
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
    public String getSpicId() {
        return spicId;
    }
    public void setSpicId(String spicId) {
        this.spicId = spicId;
    }
    
}
