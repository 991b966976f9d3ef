/*
 * Base for banner loaders that builds each banner page as a RelativeLayout holding one full-size,
 * centre-cropped ImageView, so subclasses can stack extra views on top of it. The banner library
 * calls createImageView to build the page and then the subclass's displayImage to fill it.
 * displayImage finds the picture by its id.
 */
package com.dordator.housing.common.widgets.bannerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordator.housing.common.R;
import com.youth.banner.loader.ImageLoaderInterface;

public abstract class ViewLoader implements ImageLoaderInterface<RelativeLayout> {
        @Override
        public  RelativeLayout createImageView(Context context){
            return createBannerLayout(context);
        }

        public RelativeLayout createBannerLayout(Context context){
            RelativeLayout layout = new RelativeLayout(context);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setId(R.id.c_custom_banner_image);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layout.addView(imageView,params);
            //图片的id须为c_custom_banner_image，加载图片时按此id查找
            return layout;
        }
    }
