/*
 * Displays each url in the given list as one image row, loaded with Glide from the string returned
 * by KeyboardUtils.getImageUrl. The list is kept by reference, so the count and the pages shown
 * follow whatever the caller puts in it, once the adapter is notified.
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

import java.util.ArrayList;

/**
 * 协议/授权书的页面图片，一页一行、占满宽度。
 * Written from PreviewAndCreditAgentActivity, SignContractActivity, LookProtocolDetailsActivity
 * and LookConfirmPropertyActivity, which append the server's image urls to the list they pass.
 */
public class CreditAgentAdapter extends RecyclerView.Adapter<CreditAgentAdapter.PageHolder> {

    private Context context;
    private ArrayList<String> imageUrls;

    public CreditAgentAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.item_credit_agent, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // The default picture shows while a page loads and stays if loading fails, so a recycled
        // row does not keep the previous page's image while the new one loads.
        Glide.with(context).load(KeyboardUtils.getImageUrl(imageUrls.get(position)))
                .placeholder(R.mipmap.list_default_pic).error(R.mipmap.list_default_pic).into(holder.pageImage);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        ImageView pageImage;

        PageHolder(View itemView) {
            super(itemView);
            pageImage = (ImageView) itemView.findViewById(R.id.item_credit_agent_img);
        }
    }
}
