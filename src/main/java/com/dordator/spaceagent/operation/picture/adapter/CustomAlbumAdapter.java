/*
 * Feeds a thumbnail grid of images and marks each image that selectedImages contains. On every
 * bind it checks membership with List.contains and loads the image path with Glide, resized to a
 * square of thumbSize pixels. Both lists are kept by reference, so after the caller changes them
 * it must notify the adapter before the marks update. A click reports the bound position to the
 * listener.
 */
package com.dordator.spaceagent.operation.picture.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.spaceagent.R;

import java.util.ArrayList;
import java.util.List;

public class CustomAlbumAdapter extends RecyclerView.Adapter {

    private Context context;
    private final ArrayList<ImageEntity> images;
    /**
     * Owned by the caller and read only at bind time, to decide whether the selection mark shows.
     */
    private final List<ImageEntity> selectedImages;
    OnItemClickListener itemClickListener;
    /**
     * Width and height in pixels passed to Glide's override, so thumbnails are decoded as squares.
     */
    private int thumbSize;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CustomAlbumViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public CustomAlbumAdapter(ArrayList<ImageEntity> images, Context context, int thumbSize, List<ImageEntity> selectedImages) {
        this.context = context;
        this.images = images;
        this.thumbSize = thumbSize;
        this.selectedImages = selectedImages;
    }

    public CustomAlbumViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        CustomAlbumViewHolder mViewHolder = new CustomAlbumViewHolder(
                LayoutInflater.from(context).inflate(R.layout.sa_item_custom_album, viewGroup, false));
        return mViewHolder;
    }

    public void bindHolder(CustomAlbumViewHolder holder, final int position) {
        if (position <= images.size()) {
            // contains compares entries with ImageEntity.equals, so a selected entry is marked
            // only when it equals the grid entry.
            if (selectedImages.contains(images.get(position))) {
                holder.optionView.setVisibility(View.VISIBLE);
            } else {
                holder.optionView.setVisibility(View.GONE);
            }
            // A null or empty path skips the load, and the view keeps whatever image it showed
            // before.
            if (!TextUtils.isEmpty(images.get(position).getImagePath())) {
                Glide.with(context).load(images.get(position).getImagePath()).override(thumbSize, thumbSize).crossFade().into(holder.thumbnailView);
            }
            // A handler is attached only if a listener was set before this bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, position);
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Set click listener.
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class CustomAlbumViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;
        private ImageView optionView;

        public CustomAlbumViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.item_custom_album_img);
            optionView = (ImageView) itemView.findViewById(R.id.item_custom_album_opt);
        }
    }

}
