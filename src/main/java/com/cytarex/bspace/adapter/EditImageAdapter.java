/*
 * Binds the thumbnail strip of the image editor. For each image it loads the edited file if one
 * exists, otherwise the original path, and shows an edited mark in that case. A border appears on
 * the entry whose isChecked is true. The ImageEntity list is the caller's, and the caller changes
 * the isChecked flags and then notifies. A tap only reports the row position through the listener.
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

import java.io.File;
import java.util.List;

/**
 * 编辑图片页底部的缩略图条：已编辑的图片显示编辑后的文件和“已编辑”标记，当前选中的图片带边框。
 * Written from EditImageActivity, which sets isChecked on the tapped image and redraws the strip.
 */
public class EditImageAdapter extends RecyclerView.Adapter<EditImageAdapter.ThumbnailHolder> {

    public interface OnImageClickListener {
        void onItemClick(View v, int position);
    }

    private Context context;
    /**
     * The list is shared with the caller. Selection lives in each entity's isChecked flag, not in
     * the adapter.
     */
    private List<ImageEntity> images;
    private OnImageClickListener listener;

    public EditImageAdapter(Context context, List<ImageEntity> images) {
        this.context = context;
        this.images = images;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_image_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, final int position) {
        ImageEntity image = images.get(position);
        // An edited file takes precedence over the original. It is loaded as a File from its local
        // path, while the original path is passed to Glide as a string. The edited mark uses
        // INVISIBLE, so the tile layout stays the same whether or not the image was edited.
        if (TextUtils.isEmpty(image.getEditedImageFile())) {
            Glide.with(context).load(image.getImagePath()).centerCrop().error(R.mipmap.list_default_pic).into(holder.imageView);
            holder.editedView.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(context).load(new File(image.getEditedImageFile())).centerCrop().error(R.mipmap.list_default_pic).into(holder.imageView);
            holder.editedView.setVisibility(View.VISIBLE);
        }
        // The border reflects isChecked only at bind time. After moving the selection, the caller
        // must notify so that both the old and the new tile rebind.
        holder.borderView.setVisibility(image.isChecked() ? View.VISIBLE : View.GONE);
        // The position is captured at bind. A missing listener makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * Holds the thumbnail, the selection border and the edited-mark view, all looked up once.
     */
    static class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        View borderView;
        ImageView editedView;

        ThumbnailHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.edit_image_thumbnail_item_img);
            borderView = itemView.findViewById(R.id.edit_image_thumbnail_item_border);
            editedView = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
