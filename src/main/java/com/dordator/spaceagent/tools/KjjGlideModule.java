/*
 * Glide configuration built on the OkHttp integration module. It sets the disk cache, memory
 * cache, bitmap pool and decode format.
 */
package com.dordator.spaceagent.tools;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

public class KjjGlideModule extends OkHttpGlideModule {

    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes, stored in the app's internal cache directory.
     */
    int diskCacheSize = 1024 * 1024 * 50;//50mb
    /**
     * For example, a 192 MB heap limit gives 32 MB. The memory cache and the bitmap pool each get
     * this size.
     */
    int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 6;
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, diskCacheSize));

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));

        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel, so transparent
        // images may lose transparency.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Only the parent's registration runs, which installs the OkHttp integration's URL loader.
        super.registerComponents(context, glide);
    }
}
