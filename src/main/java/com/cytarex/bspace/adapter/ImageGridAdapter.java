/*
 * Shows a list of ImageEntity pictures as square cells of a RecyclerView grid, each built from
 * item_image_grid. Each cell's image view is forced to size by size pixels when it is created.
 * ImageLoader decodes each picture at that same size and falls back to list_default_pic. After
 * each bind, the optional ImageItemListener gets the cell view so the caller can attach its own
 * controls.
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
 * 已选图片网格：每格一张本地图片和一个删除按钮 (item_entering_close)。
 * Written from its caller (AddMissionActivity): the screen's own list is shown in place; each bound cell is
 * handed to the listener with its 1-based number (the screen removes number - 1 when the close button is
 * tapped). size is the cell's edge in pixels, also the size the picture is decoded at.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {
    private Context context;
    private List<ImageEntity> images;
    private int size;
    /**
     * Optional; when null, cells are still drawn but no caller hook runs.
     */
    private ImageItemListener itemListener;

    public ImageGridAdapter(Context context, List<ImageEntity> images, int size) {
        this.context = context;
        this.images = images;
        this.size = size;
    }

    public void setItemListener(ImageItemListener listener) {
        this.itemListener = listener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        // Width and height are set on the inflated params before the holder exists, so every
        // created cell keeps this square edge when it is reused.
        ViewGroup.LayoutParams params = view.findViewById(R.id.item_image_grid_img).getLayoutParams();
        params.width = size;
        params.height = size;
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ImageLoader.getInstance(context).displayEntity(holder.imageView, images.get(position), size, size, R.mipmap.list_default_pic);
        if (itemListener != null) {
            // The number passed is one higher than the list index, e.g. the third image gives 3.
            // Cells already on screen are not reported when the listener is set later, only when
            // they are rebound.
            itemListener.onBindItemView(holder.itemView, position + 1);
        }
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_image_grid_img);
        }
    }

    public interface ImageItemListener {
        /** Called for each bound cell; position is the cell's 1-based number. */
        void onBindItemView(View view, int position);
    }
}
