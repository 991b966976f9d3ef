/*
 * Process-wide bitmap cache counted in kilobytes and reached only through getInstance. Keys come
 * from buildKey, so the same image at two sizes is stored twice.
 */
package com.cytarex.bspace.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 本地图片的内存缓存 (1/8 of the heap), keyed by image and size.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> {

    private static LruBitmapCache instance;

    private LruBitmapCache(int maxSize) {
        super(maxSize);
    }

    public static synchronized LruBitmapCache getInstance() {
        if (instance == null) {
            // The budget is in KB: maxMemory bytes divided by 1024, then by 8. For example, a 256
            // MB heap gives 262144 KB and a budget of 32768 KB.
            instance = new LruBitmapCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return instance;
    }

    public static String buildKey(String imageKey, int width, int height) {
        // For example, key "a" at 100 by 200 gives "a#100x200".
        return imageKey + "#" + width + "x" + height;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Uses the same KB unit as the budget, so the two can be compared.
        return value.getByteCount() / 1024;
    }
}
