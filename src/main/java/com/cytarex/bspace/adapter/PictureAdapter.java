/*
 * Shows a list of picture paths as full-width images stacked in a RecyclerView, one per row. Each
 * row is a bare ImageView built in code. Glide loads each image from the address
 * KeyboardUtils.getImageUrl builds from the path.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.List;

/**
 * 详情页的自定义图片（defimgarr）：竖排一张一行，全宽显示。
 * Written from its callers (HouseDetailTemplate3Fragment5, HouseDetailPinActivity, IPHouseDetailActivity:
 * a vertical RecyclerView over the picture paths of the detail answer).
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {
    private Context context;
    private List<String> pictures;

    public PictureAdapter(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // RecyclerView.LayoutParams are used because the view is added straight to the
        // RecyclerView; the width fills the list and the height wraps the image.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With adjusted bounds, the wrapped height follows the picture's aspect ratio, so a wide
        // picture gives a short row.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new PictureHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        // project_default_pic shows while the image loads and stays if the load fails.
        Glide.with(context).load(KeyboardUtils.getImageUrl(pictures.get(position)))
                .placeholder(R.mipmap.project_default_pic).error(R.mipmap.project_default_pic).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PictureHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
