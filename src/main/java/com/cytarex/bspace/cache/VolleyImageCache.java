/*
 * Gives Volley's ImageLoader a memory cache keyed by the URL string it passes. It is sized and
 * evicted like LruBitmapCache, but each instance owns its own cache rather than sharing one.
 */
package com.cytarex.bspace.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的内存缓存 (1/8 of the heap).
 */
public class VolleyImageCache implements ImageLoader.ImageCache {

    /**
     * Both the maximum size and sizeOf count kilobytes, so an eighth of the heap bounds the total
     * bitmap bytes.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
