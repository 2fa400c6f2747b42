/*
 * Picture helpers: the temporary picture folder, and a loader that keeps memory bounded while
 * shrinking a file to a maximum side length.
 */
package com.lantelin.sc.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lantelin.sc.data.Constant;

/**
 * 图片工具.
 */
public class ImageUtil {

    /** 临时图片目录 */
    public static String getPicPath() {
        return Constant.IMAGE_TEMPORARY;
    }

    /**
     * Reads the picture at path scaled so that its longer side is at most maxSize pixels;
     * null when it cannot be read.
     */
    public static Bitmap zoomBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving still keeps the longer side at least maxSize,
        // which is expected to be positive. For 4000 px with maxSize 1000, 2000 and 1000 pass and
        // 500 fails, so the sample is 4 and the decode is about 1000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        // Exact scaling for what sampling left over: a 3000 px side samples to 1500, then scales
        // by 1000/1500 to 1000. Math.max keeps very thin images at least one pixel wide.
        float scale = (float) maxSize / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
