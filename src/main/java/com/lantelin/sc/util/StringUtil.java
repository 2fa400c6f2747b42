/*
 * Display-size helpers and a price formatter for amounts in 万.
 */
package com.lantelin.sc.util;

import android.content.Context;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 屏幕尺寸换算与价格显示.
 */
public class StringUtil {

    /** 屏幕分辨率 */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** dp 转 px */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 元转万元: the price in yuan shown in units of 万 with the given decimals, e.g.
     * conversion(123456, 2) gives "12.35万".
     */
    public static String conversion(int value, int scale) {
        // BigDecimal avoids binary rounding errors, and toPlainString never uses exponent form;
        // conversion(5000, 1) gives "0.5万".
        return new BigDecimal(value).divide(new BigDecimal(10000), scale, RoundingMode.HALF_UP)
                .toPlainString() + "万";
    }
}
