/*
 * Lists videos with a rounded thumbnail and a duration label, and stores one selected path that is
 * cleared when the same path is chosen again. If the entity has a thumbnail file, that file is
 * loaded directly. Otherwise a VideoThumbTask shows the default image in onStart, extracts a frame
 * from the video and encodes it to PNG bytes in onProcess, and hands those bytes to Glide in
 * onResult. The default image also stays when no frame can be extracted.
 */
package com.dordator.spaceagent.operation.picture.adapter;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.core.async.AsyncLoader;
import com.dordator.core.log.Logger;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.VideoUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.spaceagent.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectVideoAdapter2 extends  BaseRecyclerAdapter{

    /**
     * An empty string means nothing is selected; bindVideo never reads this field.
     */
    private String selectedPath;
    /**
     * Static so the static VideoThumbTask can read it, and set by each constructor call, so an
     * adapter must exist before a task runs.
     */
    static int thumbWidth;
    static int thumbHeight;

    @Override
    public void convert(BaseViewHolder holder, Object o, int position) {
        bindVideo(holder, (VideoEntity) o, position);
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public void setSelectedPath(String selectedPath) {
        // Choosing the stored path again clears it: selecting a and then a again leaves an empty
        // string, while any other path replaces it. All rows are rebound after either change.
        if (selectedPath.equals(this.selectedPath)){
            this.selectedPath = "";
        }else{
            this.selectedPath = selectedPath;
        }

        notifyDataSetChanged();
    }

    public SelectVideoAdapter2(List list) {
        super(list);
        thumbWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x75);
        thumbHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x75);

    }

    public void bindVideo(BaseViewHolder holder, VideoEntity entity, int position) {
        // Keeps this holder out of reuse, so an ImageView held by a pending VideoThumbTask is not
        // rebound to another row before onResult writes to it.
        holder.setIsRecyclable(false);
        ImageView ivThumb = (ImageView) holder.findView(R.id.item_select_video_img);
        TextView tvTime = (TextView) holder.findView(R.id.tv_video_duration);
        // time
        tvTime.setText(com.aliyun.vodplayerview.utils.TimeFormater.formatMs(entity.getDuration()));
        Logger.log("convert getThumbnailPath:" + (entity.getThumbnailPath() == null ? "null" : entity.getThumbnailPath()));
        // thumb
        if (entity.getThumbnailPath()!=null){
            GlideImageLoader2.getInstance().loadRoundedFile(BaseApplication.getInstance(), new File(entity.getThumbnailPath()), R.mipmap.k_image_default_bg_small, ivThumb, 10, RoundedCornersTransformation.CornerType.ALL);
        }else {
            // Every bind without a thumbnail path starts a new task, because the extracted frame
            // is never stored back on the entity.
            AsyncLoader.load(new VideoThumbTask(ivThumb, entity.getVideoPath()));
        }

    }
    public  static class VideoThumbTask extends AsyncLoader.Task {

        ImageView imageView;
        String path;

        public VideoThumbTask(ImageView imageView, String videoPath) {
            this.imageView = imageView;
            this.path = videoPath;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The default image stays visible until onResult replaces it.
            GlideImageLoader2.getInstance().loadResource(BaseApplication.getInstance(), R.mipmap.k_image_default_bg_small, imageView);
        }

        @Override
        public Object onProcess() {
            //获取视频缩略图
            Bitmap bitmap = VideoUtils.getVideoThumbnail(path, thumbWidth, thumbHeight, MediaStore.Images.Thumbnails.MICRO_KIND);
            byte[] imgBytes = null;
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                imgBytes = baos.toByteArray();
            }
            return imgBytes;
        }

        @Override
        public void onResult(Object result) {
            // A null result means no frame was extracted, and the default image is then drawn with
            // the same rounding.
            if (result != null) {
                byte[] imgBytes = (byte[]) result;
                GlideImageLoader2.getInstance().loadRoundedBytes(BaseApplication.getInstance(), imgBytes, R.mipmap.k_image_default_bg_small, imageView, 10, RoundedCornersTransformation.CornerType.ALL);
            } else {
                GlideImageLoader2.getInstance().loadRoundedResource(BaseApplication.getInstance(), R.mipmap.k_image_default_bg_small, imageView, 10, RoundedCornersTransformation.CornerType.ALL);
            }
        }
    }


    @Override
    public int getMItemLayoutId(int position) {
        // Every row uses the same layout, whatever its position.
        return R.layout.sa_item_select_video;
    }

}
