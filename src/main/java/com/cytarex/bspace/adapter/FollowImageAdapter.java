/*
 * Displays follow-up images, loading each entry's edited image file through ImageLoader at a
 * square size fixed in the constructor, with a placeholder resource. The list given to the
 * constructor replaces the empty default and is read by position at bind time. When a listener is
 * present, binding a row also calls it once with the row view, and each tap calls it again with
 * the tapped view.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.ImageLoader;

import java.util.ArrayList;

/**
 * 我的跟进图片
 */

public class FollowImageAdapter extends RecyclerView.Adapter {

    private ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
    private Context context;
    private int imageSize;
    //图片点击事件
    OnImageClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ImageHolder.
        bindImage((ImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    public FollowImageAdapter(Context context, ArrayList<ImageEntity> images, int imageSize) {
        this.context = context;
        this.images = images;
        this.imageSize = imageSize;
    }

    public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_space_detail_follow, parent, false);
        ImageHolder holder = new ImageHolder(view);
        return holder;
    }

    public void bindImage(ImageHolder holder, final int position) {
        // imageSize is used for both width and height, e.g. 200 requests a 200 by 200 image.
        ImageLoader.getInstance(context).display(holder.followImage, images.get(position).getEditedImageFile(), imageSize, imageSize,
                R.mipmap.preinstalled);
        // The listener has to be set before binding for rows to respond to clicks. Every caller
        // wires the row's delete icon in onItemClick, so the row is handed to it when bound too.
        if (listener != null) {
            // Runs on every bind, including rebinds while scrolling, so the listener can see the
            // same position many times.
            listener.onItemClick(holder.itemView, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's argument replaces the default list and its size is read directly, so
        // the list passed in must be non-null.
        return images.size();
    }


    public void setOnItemClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onItemClick(View view, int position);
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        private ImageView followImage;

        public ImageHolder(View itemView) {
            super(itemView);
            followImage = (ImageView) itemView.findViewById(R.id.item_space_detail_img);
        }
    }
}
