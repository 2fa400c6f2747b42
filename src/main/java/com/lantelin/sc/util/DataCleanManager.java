/*
 * Measures and empties the app's internal and external cache folders. Both operations walk the
 * tree recursively, and a null folder, as getExternalCacheDir may return, counts as empty.
 */
package com.lantelin.sc.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除: the app's internal and external cache folders.
 */
public class DataCleanManager {

    /** e.g. "0K", "512.00K", "1.25M" */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // Anything under one kilobyte shows as "0K"; 1,310,720 bytes is 1280 KB and prints
        // "1.25M". Locale.US keeps the dot as decimal separator.
        if (size < 1024) {
            return "0K";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fK", kb);
        }
        return String.format(Locale.US, "%.2fM", kb / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? folderSize(file) : file.length();
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children go first so each folder is empty when its delete runs; for a plain file
                // listFiles gives null and the recursion ends. The cache roots themselves are
                // kept.
                deleteContents(file);
                file.delete();
            }
        }
    }
}
