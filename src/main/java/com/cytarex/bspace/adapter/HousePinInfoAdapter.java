/*
 * Renders HouseDetailInfoItem name/content pairs as two-text rows, using the pin variant of the
 * info item layout. The RecyclerView callbacks hand off to createHolder and bindItem. bindItem
 * writes the item's name and content into views with the same ids the plain detail rows use. The
 * list must be non-null, since getItemCount reads its size directly.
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

public class HousePinInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<HouseDetailInfoItem> infoItems;

    public HousePinInfoAdapter(Context context, ArrayList<HouseDetailInfoItem> infoItems) {
        this.context = context;
        this.infoItems = infoItems;
    }

    public HousePinInfoViewHolder createHolder(ViewGroup parent, int viewType) {
        // Only the layout differs from the plain detail rows; the view ids looked up in the holder
        // are the same.
        View view = LayoutInflater.from(context).inflate(R.layout.house_detail_info_item_pin, null);
        HousePinInfoViewHolder holder = new HousePinInfoViewHolder(view);
        return holder;
    }

    public void bindItem(HousePinInfoViewHolder holder, int position){
        // Each bind sets both texts, so recycled rows are fully refreshed.
        holder.nameText.setText(infoItems.get(position).getName());
        holder.contentText.setText(infoItems.get(position).getContent());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HousePinInfoViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public int getItemCount() {
        return infoItems.size();
    }

    class HousePinInfoViewHolder extends RecyclerView.ViewHolder{
        TextView nameText;
        TextView contentText;
        public HousePinInfoViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.info_item_name);
            contentText = (TextView) itemView.findViewById(R.id.info_item_content);
        }
    }
}
