// Stand-in for the trinea android-common library (cn.trinea.android.common): only the members this app calls.
package cn.trinea.android.common.service.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片内存缓存, keyed by URL. A hit sets the view at once and returns true; a miss returns false
 * and loads the image in the background (an http(s) URL, or a local file path), caches it and then
 * sets it on every view that still asks for that URL. Call it on the main thread.
 */
public class ImageCache {

    private static final String TAG = "ImageCache";

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The URL each view asked for last, so a recycled row never gets an older row's image. */
    private final Map<View, String> wanted = new WeakHashMap<>();
    private final Set<String> loading = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    /**
     * The bitmap is set on the view here; trinea's ImageCache instead hands it to the
     * OnImageCallbackListener the app registers, even on a cache hit.
     */
    public boolean get(final String imageUrl, View view) {
        if (imageUrl == null || imageUrl.length() == 0 || view == null) {
            return false;
        }
        wanted.put(view, imageUrl);
        Bitmap bitmap = cache.get(imageUrl);
        if (bitmap != null) {
            show(view, bitmap);
            return true;
        }
        if (loading.add(imageUrl)) {
            executor.execute(() -> {
                final Bitmap loaded = load(imageUrl);
                mainHandler.post(() -> {
                    loading.remove(imageUrl);
                    if (loaded == null) {
                        return;
                    }
                    cache.put(imageUrl, loaded);
                    for (Map.Entry<View, String> e : wanted.entrySet()) {
                        if (imageUrl.equals(e.getValue())) {
                            show(e.getKey(), loaded);
                        }
                    }
                });
            });
        }
        return false;
    }

    private static void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    private static Bitmap load(String imageUrl) {
        try {
            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                return BitmapFactory.decodeFile(imageUrl.startsWith("file://") ? imageUrl.substring(7) : imageUrl);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + imageUrl, e);
            return null;
        }
    }
}
