/*
 * Shows the chosen images as square tiles in a RecyclerView grid. Each tile is sized to the pixel
 * side length given by the caller. The image source is the edited file if present, otherwise the
 * original path, otherwise a default picture. A tap hands the tile's whole view and its position
 * to the listener, and the screen decides what to do, including removal from the list it owns.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.util.ImageEntity;

import java.util.List;

/**
 * 录入跟进/录入空间页的已选图片网格：每张图片一个方块，右上角是删除按钮。
 * Written from EnteringFollowActivity and EnteringSpaceActivity: a tap hands the tile view to
 * the screen, which finds item_entering_close in it and removes the image from its own list.
 */
public class EnteringImageAdapter extends RecyclerView.Adapter<EnteringImageAdapter.ImageHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<ImageEntity> images;
    /**
     * Side length of each tile in pixels. It is applied to the layout params and to Glide's decode
     * size.
     */
    private int imageSize;
    private OnItemClickListener listener;

    public EnteringImageAdapter(Context context, List<ImageEntity> images, int imageSize) {
        this.context = context;
        this.images = images;
        this.imageSize = imageSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_entering_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        ImageEntity image = images.get(position);
        // The layout params are changed in place on each bind to make the tile square. This runs
        // before the load, so the first layout already uses the size.
        holder.imageView.getLayoutParams().width = imageSize;
        holder.imageView.getLayoutParams().height = imageSize;
        // The edited file wins over the original. When both are null, the default picture is set
        // directly and Glide is skipped.
        String path = image.getEditedImageFile() != null ? image.getEditedImageFile() : image.getImagePath();
        if (path != null) {
            // override decodes the image at tile size, which keeps memory small for camera-sized
            // originals.
            Glide.with(context).load(path).override(imageSize, imageSize).centerCrop()
                    .error(R.mipmap.list_default_pic).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.mipmap.list_default_pic);
        }
        // The whole tile view is passed so the screen can tell whether the close button inside it
        // was hit. The position is captured at bind.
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
        // A null list yields zero tiles.
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_entering_img);
        }
    }
}
