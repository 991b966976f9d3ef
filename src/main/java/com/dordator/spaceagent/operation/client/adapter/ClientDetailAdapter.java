/*
 * Binds DetailItem objects to a title view and a content view in one fixed row layout, with
 * convert passing each row to bindDetail.
 */
package com.dordator.spaceagent.operation.client.adapter;

import android.widget.TextView;

import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.spaceagent.R;

public class ClientDetailAdapter extends BaseRecyclerAdapter<DetailItem> {

    @Override
    public void convert(BaseViewHolder holder, DetailItem item, int position) {
        bindDetail(holder, item,position);
    }


    /**
     * Both texts are set on every bind, so a recycled row never shows the previous item's text.
     */
    public void bindDetail(BaseViewHolder holder, DetailItem item,int pos) {
        TextView titleView = (TextView) holder.findView(R.id.tv_title);
        TextView contentView = (TextView) holder.findView(R.id.tv_content);
        contentView.setText(item.getContent());
        titleView.setText(item.getTitle());
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_client_detail;
    }

}
