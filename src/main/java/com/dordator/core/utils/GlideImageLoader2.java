/*
 * A singleton front for Glide image requests. Every loader chains a source (URL, bytes, file or
 * resource URI), a crop or rounded-corner transformation, a placeholder, an error image chosen by
 * errorPlaceholder from that placeholder, and dontAnimate, then delivers into an ImageView or a
 * Bitmap target. The four PLACEHOLDER constants are the ids errorPlaceholder recognises.
 */
package com.dordator.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.dordator.core.R;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载 工具
 *
 */
public class GlideImageLoader2 {
    public static final String RESOURCE_SCHEME = "android.resource://";
    public static final String PATH_SEPARATOR = "/";

    public static final int DEFAULT_RADIUS = 10;
    public static final int SMALL_PLACEHOLDER = R.mipmap.k_image_default_bg_small;
    public static final int MIDDLE_PLACEHOLDER = R.mipmap.k_image_default_bg_middle;
    public static final int BIG_PLACEHOLDER = R.mipmap.k_image_default_bg_big;
    public static final int HOME_ICON_PLACEHOLDER = R.mipmap.k_image_default_bg_home_icon;

    private GlideImageLoader2() {
    }

    /**
     * The holder class is initialised only on the first call, so the instance is created lazily
     * and exactly once.
     */
    public static final GlideImageLoader2 getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * 静态初始化器，由JVM来保证线程安全
         */
        private static final GlideImageLoader2 instance = new GlideImageLoader2();
    }

    @Deprecated
    public void loadUrl(Context mContext, String s, ImageView imageView) {
        // The only loader with a cross-fade and no placeholder or error image.
        com.bumptech.glide.Glide.with(mContext).load(s).crossFade().centerCrop().into(imageView);
    }

    public void loadBytes(Context context,byte[] obs, int placeholder, ImageView imageView) {
        // Placeholder shows while loading. On failure the matching error image replaces it, and
        // dontAnimate skips any transition.
        com.bumptech.glide.Glide.with(context).load(obs).centerCrop().placeholder(placeholder).error(errorPlaceholder(placeholder)).dontAnimate().into(imageView);
    }

    public void loadFile(Context context, File s, ImageView imageView, int placeholder) {
        com.bumptech.glide.Glide.with(context).load(s).centerCrop().placeholder(placeholder).error(errorPlaceholder(placeholder)).dontAnimate().into(imageView);
    }

    public void loadUrlWithPlaceholder(Context context, String s, ImageView imageView, int placeholder) {
        com.bumptech.glide.Glide.with(context).load(s).centerCrop().placeholder(placeholder).error(errorPlaceholder(placeholder)).dontAnimate().into(imageView);
    }


    public void loadUrlToTarget(Context context, String url,int placeholder, com.bumptech.glide.request.target.SimpleTarget<Bitmap> bitmapTarget) {
        // asBitmap hands the decoded Bitmap to the given target instead of a view. atMost asks for
        // a decode no larger than the target's size.
        com.bumptech.glide.Glide.with(context).load(url).asBitmap().dontAnimate().placeholder(placeholder).error(errorPlaceholder(placeholder)).atMost().into(bitmapTarget);
    }

    public void loadRoundedUrl(Context context,String s, ImageView imageView, int placeholder, int rounded_radius, RoundedCornersTransformation.CornerType cornerType){
        // CenterCrop runs before RoundedCornersTransformation, so the corners are cut on the final
        // cropped bounds. Reversed, the crop would trim the rounded corners away. The 0 argument
        // is the corner margin.
        com.bumptech.glide.Glide.with(context).load(s).
                bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),new RoundedCornersTransformation(context,rounded_radius,0, cornerType)}).
                placeholder(placeholder).
                error(errorPlaceholder(placeholder)).dontAnimate().into(imageView);
    }

    public void loadRoundedBytes(Context context, byte[] obs, int placeholder, ImageView imageView, int rounded_radius, RoundedCornersTransformation.CornerType cornerType){
        com.bumptech.glide.Glide.with(context).load(obs).
                bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),new RoundedCornersTransformation(context,rounded_radius,0, cornerType)}).
                placeholder(placeholder).
                error(errorPlaceholder(placeholder)).dontAnimate().into(imageView);
    }

    public void loadRoundedFile(Context context, File file , int placeholder, ImageView imageView, int rounded_radius, RoundedCornersTransformation.CornerType cornerType){
        com.bumptech.glide.Glide.with(context).load(file).
                bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),new RoundedCornersTransformation(context,rounded_radius,0, cornerType)}).
                placeholder(placeholder).
                error(errorPlaceholder(placeholder)).dontAnimate().into(imageView);
    }

    public void loadResource(Context context,int resourceID,ImageView imageView){
        // Loads the resource through its android.resource URI and uses the same resource as
        // placeholder and error image, so the view shows it immediately even if decoding fails.
        com.bumptech.glide.Glide.with(context).
                load(resourceUri(context,resourceID)).
                centerCrop().
                placeholder(resourceID).
                error(resourceID).
                dontAnimate().
                into(imageView);
    }

    public void loadRoundedResource(Context context, int resourceID, ImageView imageView, int rounded_radius, RoundedCornersTransformation.CornerType cornerType){
        // Unlike the other rounded loaders, this one sets no placeholder or error image.
        com.bumptech.glide.Glide.with(context).load(resourceUri(context,resourceID)).
                bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),new RoundedCornersTransformation(context,rounded_radius,0, cornerType)}).
                into(imageView);
    }

    private Uri resourceUri(Context context,int resourceID){
        return Uri.parse(RESOURCE_SCHEME + context.getPackageName() + PATH_SEPARATOR + resourceID);
    }

    /**
     * Maps SMALL, MIDDLE and BIG placeholders to their error images. Any other id,
     * HOME_ICON_PLACEHOLDER included, yields 0.
     */
    private int errorPlaceholder(int s){
        int errorId = 0;
        if (s == SMALL_PLACEHOLDER) {
            errorId = R.mipmap.k_image_error_bg_small;
        }
        if (s == MIDDLE_PLACEHOLDER) {
            errorId = R.mipmap.k_image_error_bg_middle;
        }
        if (s == BIG_PLACEHOLDER) {
            errorId = R.mipmap.k_image_error_bg_big;
        }
        return errorId;
    }
}
