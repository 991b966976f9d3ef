/*
 * Shows cities as single-text rows grouped under sticky letter headers. The header library asks
 * getHeaderId for each position and puts neighbours with equal ids under one header.
 */
package com.dordator.spaceagent.operation.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.spaceagent.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class CitySectionAdapter extends CityAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sa_item_home_city_select_item, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view. The root of the item layout is used directly as the TextView.
        return new RecyclerView.ViewHolder(v) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getCity(position).getCname());
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the first character of the domain as a number. "beijing" and "baoding" both
        // give 'b' (98) and so share one header.
        return getCity(position).getDomain().toCharArray()[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sa_item_home_city_select_header, parent, false);
        return new RecyclerView.ViewHolder(v) {};
    }

    /**
     * The header text is the domain's first character in upper case, for example "B" for
     * "beijing".
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(getCity(position).getDomain().toUpperCase().toCharArray()[0]));
    }

}
