/*
 * Renders HouseDetailInfoItem name/content pairs as two-text rows in a RecyclerView. The
 * RecyclerView callbacks hand off to createHolder and bindItem. bindItem copies the item's name
 * and content into the two TextViews for that position. The list must be non-null, because
 * getItemCount calls size on it with no guard.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;

import java.util.ArrayList;

public class HouseDetailInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HouseDetailInfoItem> infoItems;

    public HouseDetailInfoAdapter(Context context, ArrayList<HouseDetailInfoItem> infoItems) {
        this.context = context;
        this.infoItems = infoItems;
    }

    public HouseDetailInfoViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so no RecyclerView layout params are applied at inflation
        // time.
        View view = LayoutInflater.from(context).inflate(R.layout.house_detail_info_item, null);
        HouseDetailInfoViewHolder holder = new HouseDetailInfoViewHolder(view);
        return holder;
    }

    /**
     * Both texts are overwritten on each bind, so a recycled row never shows the previous item's
     * values.
     */
    public void bindItem(HouseDetailInfoViewHolder holder, int position){
        holder.nameText.setText(infoItems.get(position).getName());
        holder.contentText.setText(infoItems.get(position).getContent());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HouseDetailInfoViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return infoItems.size();
    }

    class HouseDetailInfoViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        TextView contentText;
        public HouseDetailInfoViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.info_item_name);
            contentText = (TextView) itemView.findViewById(R.id.info_item_content);
        }
    }
}
