// Stand-in for the youth banner 1.4 library (com.youth.banner): only the members this app calls.
package com.youth.banner;

import android.support.v4.view.ViewPager;

/**
 * 轮播切换动画.
 */
public class Transformer {

    /** 默认: the plain slide, no extra transform. */
    public static final ViewPager.PageTransformer Default = (page, position) -> { };
}
