/*
 * Shows house listings in a RecyclerView. Each row carries the listing id, a name, the area, a
 * price with its rent unit, the project title, a thumbnail loaded through Glide and an optional
 * badge icon. bindFollow fills the FollowViewHolder whose views are looked up in its constructor.
 * Taps on a whole row go to a FollowItemClickListener once one has been set.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ContractSpaceResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;

public class FollowAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    private ArrayList<ContractSpaceResult.HouseListItem> houses;
    /**
     * Checked at bind time, so set it before the list binds for every row to receive the handler.
     */
    FollowItemClickListener itemClickListener;

    public FollowAdapter(Context context, ArrayList<ContractSpaceResult.HouseListItem> houses) {
        this.context = context;
        this.houses = houses;
    }

    public FollowViewHolder createFollowHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_follow_list, null);
        FollowViewHolder holder = new FollowViewHolder(view);
        return holder;
    }

    public void bindFollow(FollowViewHolder holder, final int position) {
        holder.numberText.setText(houses.get(position).getId());
        holder.nameText.setText(houses.get(position).getTruename());
        holder.areaText.setText(houses.get(position).getArea());
        holder.priceText.setText(houses.get(position).getPrice());
        // KeyboardUtils.getImageUrl turns the raw pic value into the address Glide loads. If
        // loading fails, list_default_pic is shown, and crossFade animates the swap.
        String imageUrl = houses.get(position).getPic();
        Glide.with(context).load(KeyboardUtils.getImageUrl(imageUrl)).crossFade().error(R.mipmap.list_default_pic).into(holder.imageView);
        // Whatever type getPriceunit returns is turned into a String before ListingFormatter maps
        // it to a unit label.
        holder.unitText.setText(ListingFormatter.getRentPriceUnit(houses.get(position).getPriceunit() + ""));
        holder.projectNameText.setText(houses.get(position).getPjtitle());
        // The badge shows only when showv parses to 1. Every other result hides it, and both
        // branches set visibility so a recycled row never keeps a stale badge.
        if (NumberParser.parseInt(houses.get(position).getShowv()) == 1) {
            holder.vIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vIconView.setVisibility(View.GONE);
        }

        if (itemClickListener != null) {
            // Each bind replaces the row's listener with one capturing this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFollowHolder(parent, viewType);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFollow((FollowViewHolder) holder, position);
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private TextView nameText;
        private TextView areaText;
        private TextView priceText;
        private ImageView imageView;
        private TextView unitText;
        private TextView projectNameText;
        private ImageView vIconView;

        public FollowViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.item_follow_number);
            nameText = (TextView) itemView.findViewById(R.id.item_follow_name);
            areaText = (TextView) itemView.findViewById(R.id.item_follow_area);
            priceText = (TextView) itemView.findViewById(R.id.item_follow_price);
            unitText = (TextView) itemView.findViewById(R.id.item_follow_unit);
            imageView = (ImageView) itemView.findViewById(R.id.item_follow_img);
            projectNameText = (TextView) itemView.findViewById(R.id.item_follow_projectname);
            vIconView= (ImageView) itemView.findViewById(R.id.item_follow_v);
        }
    }

    public void setItemClickListener(FollowItemClickListener listener){
        this.itemClickListener=listener;
    }

    /**
     * Callback for row taps; position is the adapter index the row was bound at.
     */
    public interface FollowItemClickListener{
        void onItemClick(View v,int position);
    }
}
