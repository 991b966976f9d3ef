/*
 * Shows one image per URL string in a RecyclerView. createHolder inflates the item layout and
 * finds its ImageView. bindItem passes the string at that position through
 * KeyboardUtils.getImageUrl and hands the result to Glide, which center-crops the image and shows
 * a default project picture if loading fails.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.List;

public class HotProjectTemplateAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> imageUrls;

    public HotProjectTemplateAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public HotProjectImageViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root has no RecyclerView layout params
        // applied at inflation time.
        View view = LayoutInflater.from(context).inflate(R.layout.hot_project_template_2_item, null);
        HotProjectImageViewHolder holder = new HotProjectImageViewHolder(view);
        return holder;
    }

    public void bindItem(HotProjectImageViewHolder holder, int position) {

        // Glide loads into the recycled ImageView on each bind, so a reused row is repointed at
        // the current URL.
        Glide.with(context).load(KeyboardUtils.getImageUrl(imageUrls.get(position)))
                .centerCrop()
                .error(R.mipmap.project_default_pic)
                .into(holder.imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HotProjectImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows; otherwise there is one row per URL.
        return (imageUrls != null && imageUrls.size() > 0) ? imageUrls.size() : 0;
    }

    class HotProjectImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public HotProjectImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.recommendpj_background);
        }
    }
}
