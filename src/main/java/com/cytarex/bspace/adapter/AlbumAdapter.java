/*
 * Shows a grid of device images as square thumbnails and marks those found in the selected list.
 * Selection state lives only in the caller's selectedImages list: the adapter draws membership,
 * and the caller changes the list and then notifies. Taps hand the row view and position to one
 * optional listener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.util.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义相册：本机图片的缩略图网格，已选图片显示选中标记。
 * Written from CustomAlbumActivity: both lists are the screen's own; a tap hands the row view
 * (which holds item_custom_album_opt) and the position to the screen, which toggles the mark.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {

    public interface OnItemOptionClickListener {
        void onItemOptionClick(View v, int position);
    }

    private ArrayList<ImageEntity> images;
    private Context context;
    /**
     * Edge length in pixels, used both for the view's layout size and for Glide's decode size.
     */
    private int thumbSize;
    /**
     * Membership is tested with List.contains, which relies on ImageEntity.equals; without an
     * override that is object identity, so this list must hold the same objects as images.
     */
    private List<ImageEntity> selectedImages;
    private OnItemOptionClickListener listener;

    public AlbumAdapter(ArrayList<ImageEntity> images, Context context, int thumbSize, List<ImageEntity> selectedImages) {
        this.images = images;
        this.context = context;
        this.thumbSize = thumbSize;
        this.selectedImages = selectedImages;
    }

    public void setListener(OnItemOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_custom_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, final int position) {
        ImageEntity image = images.get(position);
        // Width and height are written into the existing layout params on every bind, so fresh and
        // recycled holders get the same square size.
        holder.thumbnailView.getLayoutParams().width = thumbSize;
        holder.thumbnailView.getLayoutParams().height = thumbSize;
        // contains is a linear scan, so with 30 selected images each bind makes up to 30 equals
        // calls.
        holder.optionView.setVisibility(selectedImages.contains(image) ? View.VISIBLE : View.GONE);
        // A null or empty path skips Glide and shows the default picture directly; otherwise the
        // image is decoded at thumbSize by thumbSize and centre-cropped, so a 4000 by 3000 photo
        // fills the square with its sides cut off.
        if (!TextUtils.isEmpty(image.getImagePath())) {
            Glide.with(context).load(image.getImagePath()).override(thumbSize, thumbSize).centerCrop()
                    .error(R.mipmap.list_default_pic).into(holder.thumbnailView);
        } else {
            holder.thumbnailView.setImageResource(R.mipmap.list_default_pic);
        }
        // The whole row view is passed back, so the listener can reach its mark child to toggle
        // it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemOptionClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null image list gives an empty grid.
        return images == null ? 0 : images.size();
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;
        ImageView optionView;

        AlbumHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.item_custom_album_img);
            optionView = (ImageView) itemView.findViewById(R.id.item_custom_album_opt);
        }
    }
}
