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
        com.bumptech.glide.l.c(mContext).a(s).e().c().a(imageView);
    }

    public void loadBytes(Context context,byte[] obs, int placeholder, ImageView imageView) {
        com.bumptech.glide.l.c(context).a(obs).c().c(placeholder).e(errorPlaceholder(placeholder)).f().a(imageView);
    }

    public void loadFile(Context context, File s, ImageView imageView, int placeholder) {
        com.bumptech.glide.l.c(context).a(s).c().c(placeholder).e(errorPlaceholder(placeholder)).f().a(imageView);
    }

    public void loadUrlWithPlaceholder(Context context, String s, ImageView imageView, int placeholder) {
        com.bumptech.glide.l.c(context).a(s).c().c(placeholder).e(errorPlaceholder(placeholder)).f().a(imageView);
    }


    public void loadUrlToTarget(Context context, String url,int placeholder, com.bumptech.glide.request.b.j<Bitmap> bitmapTarget) {
        com.bumptech.glide.l.c(context).a(url).i().f().c(placeholder).e(errorPlaceholder(placeholder)).i().b(bitmapTarget);
    }

    public void loadRoundedUrl(Context context,String s, ImageView imageView, int placeholder, int rounded_radius, RoundedCornersTransformation.CornerType cornerType){
        com.bumptech.glide.l.c(context).a(s).
                a(new com.bumptech.glide.load.f[]{new com.bumptech.glide.load.resource.bitmap.f(context),new RoundedCornersTransformation(context,rounded_radius,0, cornerType)}).
                c(placeholder).
                e(errorPlaceholder(placeholder)).f().a(imageView);
    }

    public void loadRoundedBytes(Context context, byte[] obs, int placeholder, ImageView imageView, int rounded_radius, RoundedCornersTransformation.CornerType cornerType){
        com.bumptech.glide.l.c(context).a(obs).
                a(new com.bumptech.glide.load.f[]{new com.bumptech.glide.load.resource.bitmap.f(context),new RoundedCornersTransformation(context,rounded_radius,0, cornerType)}).
                c(placeholder).
                e(errorPlaceholder(placeholder)).f().a(imageView);
    }

    public void loadRoundedFile(Context context, File file , int placeholder, ImageView imageView, int rounded_radius, RoundedCornersTransformation.CornerType cornerType){
        com.bumptech.glide.l.c(context).a(file).
                a(new com.bumptech.glide.load.f[]{new com.bumptech.glide.load.resource.bitmap.f(context),new RoundedCornersTransformation(context,rounded_radius,0, cornerType)}).
                c(placeholder).
                e(errorPlaceholder(placeholder)).f().a(imageView);
    }

    public void loadResource(Context context,int resourceID,ImageView imageView){
        com.bumptech.glide.l.c(context).
                a(resourceUri(context,resourceID)).
                c().
                c(resourceID).
                e(resourceID).
                f().
                a(imageView);
    }

    public void loadRoundedResource(Context context, int resourceID, ImageView imageView, int rounded_radius, RoundedCornersTransformation.CornerType cornerType){
        com.bumptech.glide.l.c(context).a(resourceUri(context,resourceID)).
                a(new com.bumptech.glide.load.f[]{new com.bumptech.glide.load.resource.bitmap.f(context),new RoundedCornersTransformation(context,rounded_radius,0, cornerType)}).
                a(imageView);
    }

    private Uri resourceUri(Context context,int resourceID){
        return Uri.parse(RESOURCE_SCHEME + context.getPackageName() + PATH_SEPARATOR + resourceID);
    }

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
