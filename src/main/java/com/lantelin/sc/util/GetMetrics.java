/*
 * Computes static screen width, height and density, plus a small titleHeight offset from the
 * default display. initMetrics must run before the fields are read. Each call resets titleHeight,
 * dendityHeight and initTitleHeight to zero, then adds a height-bucket offset and a density
 * offset.
 */
package com.lantelin.sc.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Description:根据屏幕density和height来update titleHeight
 * A class to init some data
 */
public class GetMetrics {
    //the width of screen
    public static int width;
    //the height of screen
    public static int height;
    //the density of screen
    public static double density;
    //the titleHeight
    public static int titleHeight;
    public static int dendityHeight;
    public static int initTitleHeight;

    public static void initMetrics(WindowManager wm){
        titleHeight = 0;
        dendityHeight = 0;
        // Any initTitleHeight set before the call is overwritten, so the base is always 0.
        initTitleHeight = 0;
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // 屏幕密度
        density = dm.density;
        if (density < 1) {
            dendityHeight += 3;
        } else if (density == 1) {
            dendityHeight += 5;
        } else if (density == 1.5) {
            dendityHeight += 7;
        } else {
            dendityHeight += 18;
        }
        // 根据屏幕高度计算titleHeight
        if (height < 400) {
            titleHeight = initTitleHeight + 3;
        } else if (height < 450) {
            titleHeight = initTitleHeight + 5;
        } else if (height < 500) {
            titleHeight = initTitleHeight + 7;
        } else if (height < 900) {
            titleHeight = initTitleHeight + 9;
        } else if (height < 1300) {
            titleHeight = initTitleHeight + 14;
        } else {
            titleHeight = initTitleHeight + 25;
        }
        // For example, height 1280 and density 2.0 gives 0 + 14 = 14, then 14 + 18 = 32.
        titleHeight += dendityHeight;
    }
}
