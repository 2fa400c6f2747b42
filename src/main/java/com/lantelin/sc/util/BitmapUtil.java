/*
 * Loads images into ImageViews off the main thread, with one shared in-memory cache. display
 * checks the cache, records which url the view wants and hands the load to a small pool; the pool
 * thread calls getBitMBitmap, which reads from network or disk, decodes and caches, then posts the
 * result to the main thread. There it is applied only if the view still wants that url.
 * getBitMBitmap can also be called directly from any background thread.
 */
package com.lantelin.sc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 图片加载: loads an http(s) URL or a local file path into a bitmap. display works on its own
 * background threads, so it needs no ImageLoader.init.
 */
public class BitmapUtil {

    /**
     * The limit is in bytes because sizeOf returns each bitmap's byte count: with a 256 MB heap
     * limit the cache holds up to 32 MB.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The url each view asked for last, so a recycled row does not get an older image. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();
    /**
     * Three daemon threads cap concurrent loads and do not keep the process alive.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BitmapUtil");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * 异步显示图片. Call on the main thread; an empty url leaves the view as it is.
     */
    public static void display(Context context, final ImageView imageView, final String url) {
        // Clearing the pending url here means a load still running for an earlier url is dropped
        // when it finishes.
        if (imageView == null || url == null || url.length() == 0) {
            if (imageView != null) {
                PENDING.remove(imageView);
            }
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            PENDING.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        // A later call for the same view overwrites this entry, so only the newest url can be
        // applied.
        PENDING.put(imageView, url);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitMBitmap(url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load leaves both the view and its pending entry as they are.
                        if (bitmap != null && url.equals(PENDING.get(imageView))) {
                            PENDING.remove(imageView);
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * 同步读取图片 (blocks the caller). Returns null when it cannot be read.
     */
    public static Bitmap getBitMBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        Bitmap bitmap = CACHE.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        InputStream in = null;
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Ten-second connect and read timeouts; a timeout surfaces as an IOException and
                // the method returns null.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                in = conn.getInputStream();
            } else {
                in = new FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
            }
            // decodeStream returns null for data it cannot decode, which is then neither cached
            // nor shown.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Only successes are cached, so a failed url is tried again on the next call.
        if (bitmap != null) {
            CACHE.put(url, bitmap);
        }
        return bitmap;
    }
}
