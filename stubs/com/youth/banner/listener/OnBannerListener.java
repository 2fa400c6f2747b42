// Stand-in for the youth banner 1.4 library (com.youth.banner): only the members this app calls.
package com.youth.banner.listener;

/**
 * 轮播图点击监听; position is the index into the list given to Banner.setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
