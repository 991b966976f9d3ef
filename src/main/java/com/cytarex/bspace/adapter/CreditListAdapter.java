/*
 * Shows a list of image url strings, one Glide-loaded image per row, and lets the caller replace
 * the whole list at once. setData swaps the reference and calls notifyDataSetChanged, so every row
 * is rebound from the new list. The list passed to the constructor is used until then.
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
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.List;

/**
 * 授信（签章）页的图片列表，一张一行。
 * Written from CreditBusinessActivity and CreditPersonalActivity; setData swaps in the list the
 * server answered with (CreditPersonalActivity keeps the same list as its own).
 */
public class CreditListAdapter extends RecyclerView.Adapter<CreditListAdapter.CreditHolder> {

    private Context context;
    private List<String> items;

    public CreditListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The new list is not copied, so later changes the caller makes to it show only on the next
     * notify. A null list clears the rows, because getItemCount then returns 0.
     */
    public void setData(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreditHolder(LayoutInflater.from(context).inflate(R.layout.item_credit_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CreditHolder holder, int position) {
        // The placeholder and the error image are both list_default_pic, so a failed load looks
        // the same as one still in progress.
        Glide.with(context).load(KeyboardUtils.getImageUrl(items.get(position)))
                .placeholder(R.mipmap.list_default_pic).error(R.mipmap.list_default_pic).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class CreditHolder extends RecyclerView.ViewHolder {
        ImageView image;

        CreditHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_credit_list_img);
        }
    }
}
