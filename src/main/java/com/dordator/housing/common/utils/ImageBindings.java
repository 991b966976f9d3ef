/*
 * Loads images into ImageViews with Glide, from URLs, byte arrays, files and resource ids,
 * optionally center-cropped and rounded. The static methods marked as binding adapters run from
 * layout attributes and load through the application context, while the others take a caller's
 * context. Most loaders pass their placeholder through errorPlaceholder, so the three default
 * placeholders get matching error images and any other placeholder gets 0.
 */
package com.dordator.housing.common.utils;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.dordator.core.R;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.widgets.RoundRectImageView;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageBindings {

    public static final String RESOURCE_SCHEME= "android.resource://";
    public static final String PATH_SEPARATOR= "/";
    public static final int DEFAULT_RADIUS= 10;
    public static final int DEFAULT_PLACEHOLDER_SMALL= R.mipmap.k_image_default_bg_small;
    public static final int DEFAULT_PLACEHOLDER_MIDDLE= R.mipmap.k_image_default_bg_middle;
    public static final int DEFAULT_PLACEHOLDER_BIG= R.mipmap.k_image_default_bg_big;
    /**
     * This placeholder has no error counterpart in errorPlaceholder, so loads using it get 0 as
     * the error resource.
     */
    public static final int DEFAULT_PLACEHOLDER_HOME_ICON= R.mipmap.k_image_default_bg_home_icon;

    private ImageBindings() {

    }

    @Deprecated
    public static void loadUrl(Context context, String url, ImageView imageView) {
        // Unlike the other URL loaders this sets no placeholder or error image and cross-fades the
        // image in.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .crossFade()
                .centerCrop()
                .into(imageView);
    }

    /**
     * dontAnimate shows the decoded bytes at once instead of fading from the placeholder.
     */
    public void loadBytes(Context context, byte[] data, int placeholder, ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .load(data)
                .centerCrop()
                .placeholder(placeholder)
                .error(errorPlaceholder(placeholder))
                .dontAnimate()
                .into(imageView);
    }

    public void loadFile(Context context, File file, ImageView imageView, int placeholder) {
        com.bumptech.glide.Glide.with(context)
                .load(file)
                .centerCrop()
                .placeholder(placeholder)
                .error(errorPlaceholder(placeholder))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Data binding calls this when a view sets both imageUrl and placeholder; the application
     * context ties the request to the app's lifetime rather than to one screen.
     */
    @BindingAdapter({"imageUrl", "placeholder"})
    public static void loadUrlWithPlaceholder(ImageView imageView, String url, int placeholder) {
        com.bumptech.glide.Glide.with(BaseApplication.getInstance())
                .load(url)
                .centerCrop()
                .placeholder(placeholder)
                .error(errorPlaceholder(placeholder))
                .dontAnimate()
                .into(imageView);
    }

    @BindingAdapter({"imageUrl", "placeholder", "round"})
    public static void loadRoundUrl(RoundRectImageView imageView, String url, int placeholder, int round) {
        // The radius goes to the view itself, and the load that follows applies only a center
        // crop, no rounding transformation.
        imageView.setRadius(round);
        ImageBindings.loadUrlWithPlaceholder(imageView, url, placeholder);
    }

    public void loadUrlInto(Context context, String url, int placeholder, com.bumptech.glide.request.target.SimpleTarget<Bitmap> into) {
        // asBitmap delivers a Bitmap to the target, and atMost downsamples so the result does not
        // exceed the target's requested size.
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .placeholder(placeholder)
                .error(errorPlaceholder(placeholder))
                .atMost()
                .into(into);
    }

    @BindingAdapter({"imageUrl", "placeholder", "radius", "cornerType"})
    public static void loadRoundedUrl(ImageView imageView, String url, int placeholder, int radius, RoundedCornersTransformation.CornerType cornerType) {
        // CenterCrop runs before the corner transformation so corners are cut on the final cropped
        // bitmap; the 0 after the radius is the corner margin.
        com.bumptech.glide.Glide.with(BaseApplication.getInstance())
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(BaseApplication.getInstance()),
                        new RoundedCornersTransformation(BaseApplication.getInstance(), radius, 0, cornerType)})
                .placeholder(placeholder)
                .error(errorPlaceholder(placeholder))
                .dontAnimate()
                .into(imageView);
    }

    public void loadRoundedBytes(Context context, byte[] data, int placeholder, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType) {
        com.bumptech.glide.Glide.with(context)
                .load(data)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                        new RoundedCornersTransformation(context, radius, 0, cornerType)})
                .placeholder(placeholder)
                .error(errorPlaceholder(placeholder))
                .dontAnimate()
                .into(imageView);
    }

    public void loadRoundedFile(Context context, File file, int placeholder, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType) {
        com.bumptech.glide.Glide.with(context)
                .load(file)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                        new RoundedCornersTransformation(context, radius, 0, cornerType)})
                .placeholder(placeholder)
                .error(errorPlaceholder(placeholder))
                .dontAnimate()
                .into(imageView);
    }

    @BindingAdapter("imgResId")
    public static void loadResId(ImageView imageView, int resourceId) {
        // Boxing the id selects Glide's resource-id load rather than a string or URI load.
        com.bumptech.glide.Glide.with(BaseApplication.getInstance())
                .load(Integer.valueOf(resourceId))
                .into(imageView);
    }

    public void loadRoundedResId(Context context, int resourceId, ImageView imageView, int radius, RoundedCornersTransformation.CornerType cornerType) {
        // This variant loads through an android.resource URI built by resourceUri instead of the
        // boxed id, and sets no placeholder.
        com.bumptech.glide.Glide.with(context)
                .load(resourceUri(context, resourceId))
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                        new RoundedCornersTransformation(context, radius, 0, cornerType)})
                .into(imageView);
    }

    private Uri resourceUri(Context context, int resourceId) {
        return Uri.parse(RESOURCE_SCHEME
                + context.getPackageName()
                + PATH_SEPARATOR
                + resourceId);
    }

    /**
     * Example: DEFAULT_PLACEHOLDER_MIDDLE maps to the middle error image;
     * DEFAULT_PLACEHOLDER_HOME_ICON or any custom drawable falls through and returns 0.
     */
    private static int errorPlaceholder(int placeholder) {
        int errorPlaceholder= 0;
        if (placeholder == DEFAULT_PLACEHOLDER_SMALL) {
            errorPlaceholder= R.mipmap.k_image_error_bg_small;
        } else if (placeholder == DEFAULT_PLACEHOLDER_MIDDLE) {
            errorPlaceholder= R.mipmap.k_image_error_bg_middle;
        } else if (placeholder == DEFAULT_PLACEHOLDER_BIG) {
            errorPlaceholder= R.mipmap.k_image_error_bg_big;
        }
        return errorPlaceholder;
    }

}
