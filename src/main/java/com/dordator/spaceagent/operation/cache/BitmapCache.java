/*
 * Holds decoded bitmaps in memory under string keys and evicts the least recently used once their
 * total byte size passes a limit. initialize must run before getInstance, which throws otherwise.
 * The limit is fixed when the single instance is built. buildKey joins a url with a width and
 * height, so one url at different sizes gets separate entries.
 */
package com.dordator.spaceagent.operation.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;

public class BitmapCache {
    private LruCache<String, Bitmap> cache;
    private static final int BYTES_PER_PIXEL = 4;

    private BitmapCache(Context context) {
        final int maxSize = calculateCacheSize(context, BYTES_PER_PIXEL);
        // sizeOf returns each bitmap's byte count, so maxSize is measured in bytes, not in
        // entries.
        cache = new LruCache<String, Bitmap>(maxSize) {

            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return byteCountOf(key, bitmap);
            }

            protected int byteCountOf(String key, Bitmap value) {
                return value.getByteCount();
            }

        };
    }

    private static volatile BitmapCache instance;


    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    // Only the application context is used, and only to read display metrics for
                    // the size limit.
                    instance = new BitmapCache(context.getApplicationContext());
                }
            }
        }
    }


    public static BitmapCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException(BitmapCache.class.getName()
                    +"未初始化, 请先调用initialize(context).)");
        }

        return instance;
    }

    /**
     * 计算图片缓尺寸
     */
    private int calculateCacheSize(Context context, int depth) {
        int screenDepth = depth;
        final int size;
        final int cap;
        // Takes the smaller of one eighth of the heap limit and four full screens of pixels. A
        // 1080x1920 screen at 4 bytes gives 8,294,400 bytes per screen and a cap of 33,177,600;
        // with a 256 MB heap the eighth is 33,554,432, so the cap wins.
        int byteCount = (int) (Runtime.getRuntime().maxMemory() / 8);
        if (screenDepth > 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int bytesPerPixel = screenDepth;
            size = metrics.widthPixels * metrics.heightPixels * bytesPerPixel;
            cap = size * 4;
            byteCount = cap < byteCount ? cap : byteCount;
        }
        return byteCount;
    }

    public final Bitmap get(@NonNull String key) {
        if (!TextUtils.isEmpty(key)) {
            return cache.get(key);
        } else {
            return null;
        }
    }

    public final Bitmap put(@NonNull String key, @NonNull Bitmap bitmap) {
        // Empty or null keys and recycled bitmaps are skipped and null is returned; otherwise the
        // result is the bitmap previously stored under the key, or null if there was none.
        if (!TextUtils.isEmpty(key) && !bitmap.isRecycled()) {
            return cache.put(key, bitmap);
        }
        return null;
    }

    public final Bitmap remove(@NonNull String key) {
        if (!TextUtils.isEmpty(key)) {
            return cache.remove(key);
        }
        return null;
    }

    /**
     * 由url，宽，高组合成key
     */
    public static String buildKey(String url, int width, int height) {
        // For example, buildKey("a.png", 100, 200) gives "a.png_100_200".
        return url + "_" + String.valueOf(width) + "_" + String.valueOf(height);
    }

    public final void clear() {
        cache.evictAll();
    }


}
