/*
 * Keeps decoded bitmaps in one process-wide LRU cache, with the budget measured in bytes.
 * initialize must run once, typically with any Context, before getInstance is used. The budget is
 * the smaller of one eighth of the heap limit and four screens' worth of pixels times a factor of
 * 4. get, put and remove ignore empty keys, and buildKey makes size-specific keys.
 */
package com.dordator.modelc.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;

/**
 * Bitmap缓存控制类
 */
public class BitmapCache {

    /**
     * volatile makes the double-checked creation in initialize publish a fully built instance.
     */
    private static volatile BitmapCache instance;
    private LruCache<String, Bitmap> cache;
    /**
     * The number of full-screen areas the budget allows for.
     */
    private static final int SCREEN_COUNT = 4;

    /**
     * Repeated calls keep the first instance. Only the application context is kept, so no Activity
     * is retained.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Throws IllegalStateException until initialize has run.
     */
    public static BitmapCache getInstance() {
        if (instance == null) {
            throw new IllegalStateException(BitmapCache.class.getName() + "未初始化, 请先调用initialize(context).)");
        }
        return instance;
    }

    private BitmapCache(Context context) {
        // cacheSize is in bytes, because sizeOf below reports each entry's getByteCount.
        final int cacheSize = calculateCacheSize(context, SCREEN_COUNT);
        // 初始化缓存池
        this.cache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            /**
             * 返回bitmap大小
             *
             * @param key key
             * @param bitmap bitmap
             * @return bitmap所占内存
             */
            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * 计算内存缓存大小
     *
     * @param context context
     * @param closeupCount 近景
     * @return 大小
     */
    private int calculateCacheSize(Context context, int closeupCount) {
        // 获取内存缓存最大值
        int maxCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        // Worked example: a 1080×1920 screen gives 2073600×4×4 = 33177600 bytes. A 256 MB heap
        // limit gives 33554432, so the budget is 33177600. A closeupCount of 0 or less skips the
        // screen limit.
        if (closeupCount > 0) {
            // 压缩因子
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int factor = 4;
            // 计算显示需要缓存大小
            int desireCacheSize = dm.widthPixels * dm.heightPixels * factor * closeupCount;
            // 比较实际值与计算值, 取最小值
            maxCacheSize = desireCacheSize >= maxCacheSize ? maxCacheSize : desireCacheSize;
        }

        return maxCacheSize;
    }

    /**
     * 读取图片缓存
     *
     * @param key key
     * @return Bitmap
     */
    public final Bitmap get(@NonNull String key) {
        // A null or empty key returns null without touching the cache.
        if (!TextUtils.isEmpty(key)) {
            return cache.get(key);
        }

        return null;
    }

    /**
     * 写入图片缓存
     *
     * @param key key
     * @param bitmap bitmap
     * @return key对应bitmap
     */
    public final Bitmap put(@NonNull String key, @NonNull Bitmap bitmap) {
        // Empty keys and recycled bitmaps are not stored. Otherwise the value returned is the
        // bitmap the key held before, or null.
        if (!TextUtils.isEmpty(key) && !bitmap.isRecycled()) {
            return cache.put(key, bitmap);
        }

        return null;
    }

    /**
     * 删除图片缓存
     *
     * @param key key
     * @return key对应bitmap
     */
    public final Bitmap remove(@NonNull String key) {
        if (!TextUtils.isEmpty(key)) {
            return cache.remove(key);
        }

        return null;
    }

    /**
     * 清空图片缓存
     */
    public final void clear() {
        // Drops every entry; the bitmaps themselves are not recycled here.
        cache.evictAll();
    }

    /**
     * 构建图片缓存key
     *
     * @param baseKey baseKey
     * @param widthPixels widthPixels
     * @param heightPixels heightPixels
     * @return 最终key
     */
    public static String buildKey(String baseKey, int widthPixels, int heightPixels) {
        // For example, buildKey("avatar", 200, 100) gives "avatar_200_100". The same image at
        // another size therefore gets its own entry.
        return baseKey + "_" + String.valueOf(widthPixels) + "_" + String.valueOf(heightPixels);
    }
}
