/*
 * Shows a list of ImageEntity pictures as square cells built from item_space_detail_image. Each
 * image view is forced to size by size pixels, and ImageLoader decodes the picture at that size,
 * with list_default_pic as fallback. The list is held by reference, so the caller removes an image
 * and then notifies. Taps on a cell reach the listener with the cell's 0-based position.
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

import java.util.List;

/**
 * 已选图片网格：每格一张本地图片和一个删除按钮 (item_space_detail_close)。
 * Written from its callers (OfflinePayActivity, ReleaseAnnouncementActivity): the screen's own list is shown
 * in place; a tap on a cell hands the cell's view and position to the listener, which wires the close button
 * to remove that image. size is the cell's edge in pixels, also the size the picture is decoded at.
 */
public class SpaceDetailImageAdapter extends RecyclerView.Adapter<SpaceDetailImageAdapter.ImageHolder> {
    private Context context;
    private List<ImageEntity> images;
    private int size;
    /**
     * May stay null; it is read at tap time, so setting it after binding still takes effect.
     */
    private ImageItemClickListener imageItemClickListener;

    public SpaceDetailImageAdapter(Context context, List<ImageEntity> images, int size) {
        this.context = context;
        this.images = images;
        this.size = size;
    }

    public void setImageItemClickListener(ImageItemClickListener listener) {
        this.imageItemClickListener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_space_detail_image, parent, false);
        // The edge is set before the holder is made, so every cell, new or reused, keeps the
        // square size.
        ViewGroup.LayoutParams params = view.findViewById(R.id.item_space_detail_img).getLayoutParams();
        params.width = size;
        params.height = size;
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        ImageLoader.getInstance(context).displayEntity(holder.imageView, images.get(position), size, size, R.mipmap.list_default_pic);
        // Replaced on each bind, so a reused cell reports the position it was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageItemClickListener != null) {
                    imageItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_space_detail_img);
        }
    }

    public interface ImageItemClickListener {
        void onItemClick(View view, int position);
    }
}
