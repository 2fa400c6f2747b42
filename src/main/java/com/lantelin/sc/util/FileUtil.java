/*
 * File helpers: deleting the loose files in a folder, and encoding a bitmap as Base64 text.
 */
package com.lantelin.sc.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 文件工具.
 */
public class FileUtil {

    /** Deletes the files directly inside dir (the temporary pictures); the folder stays. */
    public static void clearFileImage(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when the folder is missing or is not a directory; subfolders are
        // skipped, not emptied.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /** JPEG at quality 80, as Base64 on one line; null gives null. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the text free of the line breaks the default flag inserts.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
