/*
 * Shows video entries either as a footer title row (typeId 1) or as a video cell with a cover, a
 * delete icon and an upload overlay. A cell's cover comes, in order of preference, from the cover
 * URL, a local thumbnail file, or a thumbnail built from the video path through AsyncLoader; with
 * none of these it shows the example image. convert and asyncSetVideoImage share a tag on the
 * image view keyed by R.id.item_opinion_img, holding the video path whose thumbnail the view still
 * wants, so results arriving after the view is rebound are dropped.
 */
package com.dordator.housing.common.widgets.universalitem.adapter;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.core.async.AsyncLoader;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.VideoUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.SimpleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectVideoAdapter extends BaseRecyclerAdapter<VideoEntity> {

    /**
     * Requested thumbnail size in pixels, read from dimension resources once per adapter.
     */
    int bitmapWidth = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x75);
    int bitmapHeight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x75);
    /**
     * Height in pixels of the progress bar at 100 percent.
     */
    int maxheight = (int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x70);


    public SelectVideoAdapter(List<VideoEntity> mDatas) {
        super(mDatas);
    }

    @Override
    public void convert(BaseViewHolder holder, VideoEntity data, int position) {

        switch (data.getTypeId()) {
            case 0:
                FrameLayout flUploadState = holder.findView(R.id.fl_upload_state);
                FrameLayout flUploadProgress = holder.findView(R.id.fl_upload_progress);
                View viewUploadProgress = holder.findView(R.id.view_upload_progress);
                ImageView ivPlayView = holder.findView(R.id.iv_play_view);
                SimpleImageView viewImg = holder.findView(R.id.item_opinion_img);
                // Clearing the tag on every bind makes any pending thumbnail task for this view's
                // earlier entry drop its result; asyncSetVideoImage sets it again when this entry
                // needs one.
                viewImg.setTag(R.id.item_opinion_img, null);
                ImageView viewImgDelete = holder.findView(R.id.item_opinion_close_img);
                TextView tvUploadStateProgress = holder.findView(R.id.tv_upload_state_progress);
                TextView tvUploadState = holder.findView(R.id.tv_upload_state);
                viewImgDelete.setOnClickListener(new ChildClickWrapper(position));


                if (TextUtils.isEmpty(data.getCoverurl())) {
                    if (!TextUtils.isEmpty(data.getVideoPath())) {
                        // Only null counts as no thumbnail file here, unlike the emptiness checks
                        // on the cover URL and video path.
                        if (data.getThumbnailPath() != null) {
                            GlideImageLoader2.getInstance().loadRoundedFile(BaseApplication.getInstance(),
                                    new File(data.getThumbnailPath()), R.mipmap.k_image_default_bg_small, viewImg, 10, RoundedCornersTransformation.CornerType.ALL);
                        } else {
                            asyncSetVideoImage(data.getVideoPath(), viewImg);
                        }

                        viewImgDelete.setVisibility(View.VISIBLE);
                        viewImgDelete.setOnClickListener(new ChildClickWrapper(position));
                    } else {
                        viewImgDelete.setVisibility(View.GONE);
                        viewImg.setImageResource(R.mipmap.c_opinion_example);
                    }
                } else {
                    viewImgDelete.setVisibility(View.VISIBLE);
                    GlideImageLoader2.getInstance().loadRoundedUrl(BaseApplication.getInstance(), data.getCoverurl(),
                            viewImg, GlideImageLoader2.SMALL_PLACEHOLDER, 10,
                            RoundedCornersTransformation.CornerType.ALL);
                }


                // Recycled views keep their previous visibility, so the progress frame is hidden
                // first and only the uploading state shows it again.
                flUploadProgress.setVisibility(View.GONE);
                // States 0 and 2 show the play icon, 1 shows progress, 3 shows the failure text.
                switch (data.getUploadState()) {
                    case 0:
                    case 2:
                        flUploadState.setVisibility(View.GONE);
                        ivPlayView.setVisibility(View.VISIBLE);
                        viewUploadProgress.setVisibility(View.GONE);
                        break;
                    case 1:
                        flUploadState.setVisibility(View.VISIBLE);
                        ivPlayView.setVisibility(View.GONE);
                        viewUploadProgress.setVisibility(View.VISIBLE);
                        flUploadProgress.setVisibility(View.VISIBLE);
                        tvUploadState.setText("视频上传中");
                        tvUploadStateProgress.setText(data.getUploadUrogress() + "%");
                        // Progress bar height grows with the upload percentage
                        int height = maxheight * data.getUploadUrogress() / 100;
                        // For example, with maxheight 140 px and 45 percent, 140 * 45 / 100 gives
                        // 63 px; multiplying before dividing keeps integer division from turning
                        // any percentage below 100 into 0.
                        viewUploadProgress.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                        break;
                    case 3:
                        flUploadState.setVisibility(View.VISIBLE);
                        ivPlayView.setVisibility(View.GONE);
                        viewUploadProgress.setVisibility(View.GONE);
                        // Clears the percentage that an earlier uploading state may have left in
                        // this view.
                        tvUploadStateProgress.setText("");
                        tvUploadState.setText("上传失败");
                        break;
                }


                break;
            case 1:
                TextView tvTitleDesc = holder.findView(R.id.tv_title_desc);
                if (!TextUtils.isEmpty(data.getTitle())) {
                    tvTitleDesc.setText(data.getTitle());
                }
                break;
        }
    }

    /**
     * Sets the view's tag to videoPath, then has AsyncLoader run onProcess to build a micro-kind
     * thumbnail and hand its result to onResult, which loads it into the view only if the tag
     * still holds the same path.
     */
    private void asyncSetVideoImage(String videoPath, SimpleImageView imgVideo) {
        imgVideo.setTag(R.id.item_opinion_img, videoPath);
        AsyncLoader.load(new AsyncLoader.Task() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public Object onProcess() {
                Bitmap bitmap = VideoUtils.getVideoThumbnail(
                        videoPath, bitmapWidth, bitmapHeight,
                        MediaStore.Images.Thumbnails.MICRO_KIND);
                // The result list always has two elements: the bitmap at index 0 and its PNG bytes
                // at index 1, the bytes staying null when no thumbnail could be made.
                byte[] bytes = null;
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    bytes = baos.toByteArray();
                }
                ArrayList result = new ArrayList();
                result.add(bitmap);
                result.add(bytes);
                return result;
            }

            @Override
            public void onResult(Object result) {
                if (result != null) {
                    // The view has been bound to another entry since this task started
                    if (!videoPath.equals(imgVideo.getTag(R.id.item_opinion_img))) {
                        return;
                    }
                    // Only the byte array is used; the bitmap at index 0 is not read.
                    byte[] bytes = (byte[]) ((ArrayList) result).get(1);
                    Object object = imgVideo.getImageTag();
                    // Skip when the view already shows this video's thumbnail
                    if (object != null) {
                        // The check is by reference, so it matches only the very String instance
                        // stored by an earlier call.
                        if (object == videoPath) {
                            return;
                        }
                    }
                    // Recording the path before loading lets a later result for the same path
                    // instance be skipped.
                    imgVideo.setImageTag(videoPath);
                    GlideImageLoader2.getInstance().loadRoundedBytes(BaseApplication.getInstance(), bytes, R.mipmap.k_image_default_bg_small, imgVideo, 10, RoundedCornersTransformation.CornerType.ALL);
                }
            }
        });
    }

    @Override
    protected int getViewType(int position) {
        // typeId 1 is the footer row; every other typeId is a video cell.
        if (mDatas.get(position).getTypeId() == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getMItemLayoutId(int layoutType) {
        if (layoutType == 1) {
            return R.layout.c_universa_item_select_fotter_video;
        }
        return R.layout.c_item_video_picture;
    }
}
