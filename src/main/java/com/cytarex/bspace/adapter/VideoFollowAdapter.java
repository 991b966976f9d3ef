/*
 * Shows the videos attached to a listing, each row with a thumbnail and its upload state. Uploaded
 * videos, which have a non-empty video id, load their cover URL through GlideImageLoader2. Local
 * videos get a thumbnail generated from the file path, and the last path and bitmap are kept in
 * cachedPath and cachedBitmap. The upload state decides between the play icon, a progress overlay
 * whose height grows with the percentage, and a failure message. Optional close and preview
 * listeners receive the row position captured at bind time.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.ScreenUtils;
import com.dordator.core.utils.VideoUtils;
import com.cytarex.bspace.R;

import java.util.ArrayList;

public class VideoFollowAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<VideoEntity> videos = new ArrayList<>();
    /**
     * Pixel size, used for both width and height of generated local thumbnails.
     */
    private int thumbSize;

    /**
     * Only one path and bitmap pair is kept. The cache saves work when consecutive local binds
     * share a path; binding a different local video regenerates the thumbnail and replaces the
     * stored bitmap.
     */
    String cachedPath;
    Bitmap cachedBitmap;

    public VideoFollowAdapter(Context context, ArrayList<VideoEntity> data, int thumbSize) {
        this.context = context;
        this.videos = data;
        this.thumbSize = thumbSize;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    OnCloseClickListener closeListener;

    public void setCloseListener(OnCloseClickListener listener) {
        closeListener = listener;
    }

    OnPreviewClickListener previewListener;

    public void setPreviewListener(OnPreviewClickListener listener) {
        previewListener = listener;
    }

    public VideoHolder createHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_space_detail_follow, parent, false));
    }

    public void bindHolder(VideoHolder holder, final int position) {
        VideoEntity entity = videos.get(position);
        //服务器上的 id存在表示上传到服务器好了显示url
        if (!TextUtils.isEmpty(entity.getVideoid())) {
            GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), entity.getCoverurl(),holder.thumbImg,R.mipmap.preinstalled);
        } else {
            // 同一路径只生成一次缩略图
            if (!entity.getVideoPath().equals(cachedPath)) {
                cachedPath = entity.getVideoPath();
                cachedBitmap = VideoUtils.getVideoThumbnail(entity.getVideoPath(), thumbSize, thumbSize, MediaStore.Images.Thumbnails.MICRO_KIND);
            }
            holder.thumbImg.setImageBitmap(cachedBitmap);
        }
        //显示上传进度和错误信息
        holder.progressLayout.setVisibility(View.GONE);
        // States 0 and 2 show the play icon, state 1 shows upload progress, and state 3 shows the
        // failure text. Any other value leaves these views as the previous bind set them, apart
        // from progressLayout.
        switch (entity.getUploadState()) {
            case 0:
            case 2:
                holder.uploadStateLayout.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.progressView.setVisibility(View.GONE);
                break;
            case 1:
                holder.uploadStateLayout.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.stateText.setText("视频上传中");
                holder.progressText.setText(entity.getUploadUrogress() + "%");
                int maxHeight = ScreenUtils.dipToPx(50f);
                // Scales the overlay against a 50 dp maximum using integer math. For example, 40%
                // of 150 px is 40 * 150 / 100 = 60 px; multiplying before dividing keeps small
                // percentages from rounding to zero.
                int currentHeight = entity.getUploadUrogress() * maxHeight / 100;
                holder.progressView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentHeight));
                break;
            case 3:
                holder.uploadStateLayout.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                holder.progressView.setVisibility(View.GONE);
                holder.progressText.setText("");
                holder.stateText.setText("上传失败");
                break;
        }

        // The whole row reports to closeListener. It is attached only if the listener was set
        // before this bind, and it passes the position captured now.
        if (closeListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeListener.onCloseClick(v, position);
                }
            });
        }
        // Only the thumbnail reports previews, under the same set-before-bind rule.
        if (previewListener != null) {
            holder.thumbImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    previewListener.onPreviewClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Read from the list passed to the constructor, which replaces the empty list created at
        // field initialisation.
        return videos.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        private ImageView thumbImg;
        private ImageView closeBtn;
        private FrameLayout uploadStateLayout;
        private FrameLayout progressLayout;
        private View progressView;
        private ImageView playIcon;
        private TextView progressText;
        private TextView stateText;

        public VideoHolder(View itemView) {
            super(itemView);
            thumbImg = (ImageView) itemView.findViewById(R.id.item_space_detail_img);
            closeBtn = (ImageView) itemView.findViewById(R.id.item_space_detail_close);
            uploadStateLayout = (FrameLayout) itemView.findViewById(R.id.fl_upload_state);
            progressLayout = (FrameLayout) itemView.findViewById(R.id.fl_upload_progress);
            progressView = itemView.findViewById(R.id.view_upload_progress);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play_view);
            progressText = (TextView) itemView.findViewById(R.id.tv_upload_state_progress);
            stateText = (TextView) itemView.findViewById(R.id.tv_upload_state);
        }
    }

    public interface OnPreviewClickListener {
        void onPreviewClick(View view, int position);
    }

    public interface OnCloseClickListener {
        void onCloseClick(View view, int position);
    }
}
