/*
 * A lazily made, synchronized singleton that keeps only the application context and loads each
 * image into the given view with Glide.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 列表图片加载：按给定像素尺寸解码，加载中和失败时显示默认图
 */
public class ImageLoaderUtil {

    private static ImageLoaderUtil instance;
    private final Context context;

    private ImageLoaderUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoaderUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderUtil(context);
        }
        return instance;
    }

    public void displayImage(ImageView imageView, String url, int width, int height, int defaultResId) {
        // Glide is bound to the view's own context, so the request follows that screen's
        // lifecycle; one resource serves as both placeholder and error image.
        Glide.with(imageView.getContext()).load(url).override(width, height)
                .placeholder(defaultResId).error(defaultResId).into(imageView);
    }
}
