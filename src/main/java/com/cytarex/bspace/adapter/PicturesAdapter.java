/*
 * Shows picture thumbnails in a RecyclerView and reports the index of the one tapped.
 * onCreateViewHolder and onBindViewHolder delegate to inflateItemHolder and bindItem, which
 * inflate item_img and load each picture's URL at a fixed 50 dp size. Taps go to an optional
 * OnItemClickListener set through setOnItemClickListener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.SpaceDetailResult;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageLoader;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ViewUtil;

import java.util.ArrayList;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to ImageViewHolder
 * itself.
 */
public class PicturesAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<SpaceDetailResult.HouseItem.picarray> pictures;
    private int imageWidth;
    private int imageHeight;
    private OnItemClickListener listener;

    /**
     * Receives the adapter position of the tapped thumbnail.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public PicturesAdapter(Context context, ArrayList<SpaceDetailResult.HouseItem.picarray> pictures) {
        this.context = context;
        this.pictures = pictures;
        // Thumbnail size is 50 dp converted with dpToPxTruncated, so it follows the screen density
        // (not the user's font scale).
        this.imageWidth = ViewUtil.dpToPxTruncated(context, 50);
        this.imageHeight = ViewUtil.dpToPxTruncated(context, 50);
    }

    /**
     * 实例化视图ViewHolder
     */
    public ImageViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        // 将xml转化为View
        View view = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);

        // 实例化viewholder
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        // The item is inflated against parent with attachToRoot false, so it takes the parent's
        // layout params while RecyclerView does the attaching.
        return viewHolder;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The listener is looked up at click time, so it can be set or replaced after items are
        // bound; while it is null, taps are not reported.
        this.listener = listener;
    }

    public void bindItem(final ImageViewHolder holder, final int position) {

        SpaceDetailResult.HouseItem.picarray picture = pictures.get(position);
        // A null entry returns early without loading an image or setting a listener on the holder.
        if (picture == null) {
            return;
        }
        // 显示图片
        ImageLoader.getInstance(context).display(holder.imageView,
                KeyboardUtils.getImageUrl(picture.picurl), imageWidth, imageHeight,
                R.mipmap.list_default_pic);
        // The tag holds the same full URL that was just loaded.
        holder.imageView.setTag(KeyboardUtils.getImageUrl(picture.picurl));
        // Each bind sets a new debounced listener that captures this bind's position and reports
        // it to the listener.
        holder.imageView.setOnClickListener(new DebouncedClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onItemClick(position);
                        }
                    }
                }
        ));//防止点击过快

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return pictures == null ? 0 : pictures.size();
    }

    /**
     * ViewHolder view 缓存类
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_iv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ImageViewHolder instances.
        bindItem((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }
}
