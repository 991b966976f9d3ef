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
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;

/**
 * Grid of image URLs loaded with full disk caching and the avatar as fallback image.
 */
public class ImageAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> imageUrls;

    public ImageAdapter(ArrayList<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_layout, parent, false);
        return new ImageViewHolder(view);
    }

    public void bindImage(ImageViewHolder holder, int position) {
        String url = imageUrls.get(position);
        // The URL is normalised by formatImageUrl before loading.
        Glide.with(context).load(KeyboardUtils.getImageUrl(url))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.login_avatar)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // The URL list must be non-null; unlike other adapters here there is no null guard.
        return imageUrls.size();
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
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imgs);
        }
    }
}
