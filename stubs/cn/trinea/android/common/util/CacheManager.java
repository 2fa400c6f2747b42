// Stand-in for the trinea android-common library (cn.trinea.android.common): only the members this app calls.
package cn.trinea.android.common.util;

import cn.trinea.android.common.service.impl.ImageCache;

/**
 * 缓存管理: hands out the one image cache that the whole process shares.
 */
public class CacheManager {

    private static ImageCache imageCache;

    public static synchronized ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }
        return imageCache;
    }
}
