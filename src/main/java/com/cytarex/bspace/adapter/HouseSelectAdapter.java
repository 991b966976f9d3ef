/*
 * Lists the user's houses for selection, showing number, name, area, price with a rent price unit,
 * a thumbnail loaded with Glide, and a selected or unselected icon. Selection state comes from the
 * list of selected ids given to the constructor, which the adapter only reads, so whoever changes
 * that list must refresh the adapter for icons to update. Row taps go to the listener with the
 * view and position. The listener is attached only to rows bound after it is set.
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
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择我的房源
 */

public class HouseSelectAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<HouseListResult.HouseListItem> houses;
    private List<String> selectedIds;
    //条目点击事件
    OnHouseClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns HouseHolder.
        bindHouse((HouseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHouseHolder(parent, viewType);
    }

    public HouseSelectAdapter(Context context, ArrayList<HouseListResult.HouseListItem> houses, List<String> selectedIds) {
        this.context = context;
        this.houses = houses;
        this.selectedIds = selectedIds;
    }

    public HouseHolder createHouseHolder(ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(context).inflate(R.layout.item_select_rec, null));
    }

    public void bindHouse(HouseHolder holder, final int position) {
        holder.houseNumber.setText(houses.get(position).getId());
        holder.houseName.setText(houses.get(position).getTruename());
        holder.houseArea.setText(houses.get(position).getArea());
        holder.housePrice.setText(houses.get(position).getPrice());
        // The image URL is built from the item's pic value by KeyboardUtils.getImageUrl; if
        // loading fails Glide shows the default list picture, and crossFade animates the change.
        Glide.with(context).load(KeyboardUtils.getImageUrl(houses.get(position).getPic())).crossFade().error(R.mipmap.list_default_pic).into(holder.houseImage);
        // Concatenating with an empty string passes the unit's string form to the formatter
        // whatever its type.
        holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(houses.get(position).getPriceunit() + ""));
        // The icon is set on every bind because a recycled holder still shows the previous row's
        // icon.
        if (selectedIds.size() > 0) {
            // Trace: selected ids 3 and 7 with row id 7: the first pass sets unselected, the
            // second matches, sets selected and breaks, so the row ends selected; with no match
            // the last pass leaves it unselected.
            for (String item : selectedIds) {
                // equals is called on the selected id, so entries of selectedIds must be non-null;
                // a null row id never matches.
                if (item.equals(houses.get(position).getId())) {
                    holder.selectIcon.setImageResource(R.mipmap.list_select);
                    break;
                }
                holder.selectIcon.setImageResource(R.mipmap.list_unselect);
            }

        } else {
            holder.selectIcon.setImageResource(R.mipmap.list_unselect);
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // houses must be non-null; its size is read directly.
        return houses.size();
    }

    public void setOnItemClickListener(OnHouseClickListener listener) {
        this.listener = listener;
    }

    public interface OnHouseClickListener {
        void onItemClick(View view, int position);
    }

    class HouseHolder extends RecyclerView.ViewHolder {

        private TextView houseNumber;
        private TextView houseName;
        private TextView houseArea;
        private TextView housePrice;
        private TextView priceUnit;
        private ImageView selectIcon;
        private ImageView houseImage;

        public HouseHolder(View view) {
            super(view);
            houseNumber = (TextView) view.findViewById(R.id.item_select_number);
            houseName = (TextView) view.findViewById(R.id.item_select_name);
            houseArea = (TextView) view.findViewById(R.id.item_select_area);
            housePrice = (TextView) view.findViewById(R.id.item_select_price);
            priceUnit = (TextView) view.findViewById(R.id.item_select_unit);
            selectIcon = (ImageView) view.findViewById(R.id.item_select_pitch_on);
            houseImage = (ImageView) view.findViewById(R.id.item_select_img);
        }
    }
}
