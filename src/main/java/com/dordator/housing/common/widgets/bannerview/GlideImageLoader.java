/*
 * Fills a banner page built by ViewLoader with a picture, loading the URL with a placeholder into
 * the image whose id marks it as the banner image. A MediaBean of media type 1 also gets a centred
 * 60dp overlay image that is set to the video-play icon. A plain String path loads only the
 * picture, and any other path type leaves the page untouched.
 */
package com.dordator.housing.common.widgets.bannerview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.video.player.widget.MediaBean;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.housing.common.R;

public class GlideImageLoader extends ViewLoader{

    private int placeholder = 0;//占位图

    public GlideImageLoader(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void displayImage(Context context, Object path, RelativeLayout imageView) {
        if(path instanceof MediaBean){
            String url = ((MediaBean) path).getUrl();
            if (((MediaBean) path).getMediaType() == 1) {
                //添加播放图
                ImageView playImagView = new ImageView(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        DisplayUtils.dpToPx(context, 60),
                        DisplayUtils.dpToPx(context, 60)
                );
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageView.addView(playImagView, params);
            }
            // Every ImageView child other than the banner image gets the play icon, and that
            // includes the overlay just added.
            for (int i = 0; i < imageView.getChildCount(); i++) {
                if(imageView.getChildAt(i) instanceof ImageView){
                    if(R.id.c_custom_banner_image==imageView.getChildAt(i).getId()){
                        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(context,url.toString(), (ImageView) imageView.getChildAt(i),placeholder);
                    }else{
                        ((ImageView)imageView.getChildAt(i)).setImageResource(R.mipmap.video_play_center);
                    }
                }
            }
        } else if(path instanceof String){
            String url = (String) path;
            for (int i = 0; i < imageView.getChildCount(); i++) {
                // Only the banner image is loaded here; any other children keep what they already
                // show.
                if (imageView.getChildAt(i) instanceof ImageView) {
                    if (R.id.c_custom_banner_image == imageView.getChildAt(i).getId()) {
                        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(context,url.toString(), (ImageView) imageView.getChildAt(i),placeholder);
                    }
                }
            }

        }
    }
}
