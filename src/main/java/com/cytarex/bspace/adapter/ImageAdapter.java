/*
 * Backs an image grid in one of two modes chosen by the constructor. URL mode loads remote images
 * with Glide; local mode shows edited ImageEntity files at a fixed square size. Every method tests
 * images != null to pick the mode, and each constructor fills only its own list. In local mode an
 * optional ImageGridCallback receives each bound cell view.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytarex.bspace.R;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.ImageLoader;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> imageUrls;

    /**
     * URL mode: images stays null, so every method takes the Glide path.
     */
    public ImageAdapter(ArrayList<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    /** 发布/跟进页的本地图片格：编辑后的图片按 imageSize 见方显示，每格绑定后交给 ImageGridCallback（如删除按钮）。 */
    private ArrayList<ImageEntity> images;
    private int imageSize;
    private ImageGridCallback imageGridCallback;

    public ImageAdapter(Context context, ArrayList<ImageEntity> images, int imageSize) {
        this.context = context;
        this.images = images;
        this.imageSize = imageSize;
    }

    public void setImageGridCallback(ImageGridCallback callback) {
        this.imageGridCallback = callback;
    }

    /**
     * Rebinds every cell, for instance after the caller edits the images list it passed in.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public interface ImageGridCallback {
        void onBindItem(View itemView, int position);
    }

    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        if (images != null) {
            // Local mode uses its own cell layout and image id; URL mode falls back to
            // item_img_layout with the imgs id.
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_space_detail_follow, parent, false), R.id.item_space_detail_img);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_layout, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindImage(ImageViewHolder holder, int position) {
        if (images != null) {
            ImageLoader.getInstance(context).display(holder.imageView, images.get(position).getEditedImageFile(), imageSize, imageSize,
                    R.mipmap.preinstalled);
            if (imageGridCallback != null) {
                // Runs after the image is requested, letting the caller wire per-cell controls
                // using the cell's position.
                imageGridCallback.onBindItem(holder.itemView, position);
            }
            return;
        }
        String url = imageUrls.get(position);
        Glide.with(context).load(KeyboardUtils.getImageUrl(url))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.login_avatar)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : imageUrls.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageViewHolder) holder, position);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            // Defaults to the imgs view id used by the URL-mode layout.
            this(itemView, R.id.imgs);
        }

        ImageViewHolder(View itemView, int imageId) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(imageId);
        }
    }
}
