/*
 * Displays a read-only list of contact phone strings, one per text row. addItems appends to an
 * internal list and requests a full redraw. getItems returns that same list, not a copy.
 */
package com.cytarex.bspace.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;

import java.util.ArrayList;
import java.util.List;

/**
* @Description 企业联系人展现adapter
 */

public class EnterpriseTelAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty and only grows through addItems. Its size is the row count.
     */
    private List<String> items=new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TelViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Duplicates are kept; each entry becomes its own row.
     */
    public void addItems(List<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<String> getItems(){
        notifyDataSetChanged();
        return items;
    }

    public TelViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        final TelViewHolder holder = new TelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enterprise_detail_tel, parent, false));
        return holder;
    }

    public void bindItem(TelViewHolder holder1, final int position) {
        if (holder1 instanceof TelViewHolder) {
            TelViewHolder holder = holder1;
            // A null entry in the list throws a NullPointerException on the toString call.
            holder.telText.setText(items.get(position).toString());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the single TextView so binding avoids a lookup for each row.
     */
    static class TelViewHolder extends RecyclerView.ViewHolder {
        TextView telText;

        public TelViewHolder(View view) {
            super(view);
            telText = (TextView) view.findViewById(R.id.tv_enterprise_contact_tel);
        }
    }
}
