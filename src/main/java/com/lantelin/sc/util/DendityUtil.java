/*
 * Computes static screen width, height and density from the default display, plus a titleHeight
 * offset. initMetrics must run before the fields are read, and each call resets and recomputes
 * them. titleHeight is initTitleHeight plus an offset chosen by pixel-height bucket, then a
 * density correction.
 */
package com.lantelin.sc.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DendityUtil {
    public static int width, height;
    public static double density;
    public static int titleHeight;
    public static int dendityHeight;
    public static int initTitleHeight = 30;
    public static void initMetrics(WindowManager wm) {
        titleHeight = 0;
        dendityHeight = 0;
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // 屏幕密度
        density = dm.density;
        // The density correction is +30 below 1, 0 at exactly 1, and -50 above 1.
        if (density < 1) {
            dendityHeight = dendityHeight + 30;
        } else if (density == 1) {
            dendityHeight = dendityHeight + 0;
        } else {
            dendityHeight = dendityHeight - 50;
        }
        // 根据屏幕高度计算titleHeight
        if (height < 400) {
            // For small screens the result can be negative. For example, height 380 and density
            // 0.75 gives 30 - 110 = -80, then -80 + 30 = -50.
            titleHeight = initTitleHeight - 110;
        } else if (height < 450) {
            titleHeight = initTitleHeight - 50;
        } else if (height < 500) {
            titleHeight = initTitleHeight + 0;
        } else {
            if (height < 850) {
                titleHeight = initTitleHeight + 140;
            } else if (height < 1000) {
                titleHeight = initTitleHeight + 190;
            } else if (height < 1200) {
                titleHeight = initTitleHeight + 400;
            } else if (height < 2000) {
                titleHeight = initTitleHeight + 550;
            } else {
                titleHeight = initTitleHeight + 700;
            }
        }
        // For example, height 1920 and density 3.0 gives 30 + 550 = 580, then 580 - 50 = 530.
        titleHeight += dendityHeight;
    }
}
