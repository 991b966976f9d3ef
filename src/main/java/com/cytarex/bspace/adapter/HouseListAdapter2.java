/*
 * Binds each listing of a given list into an item_house_list2 row of a RecyclerView. Text fields
 * are copied from the list entry, and the price unit is chosen from the entry's yixiang and
 * priceunit. The state line appears only when both constructor flags are true. Pictures load
 * through Glide from the address KeyboardUtils.getImageUrl builds. Row taps go to the single
 * listener from setOnItemClickListener, which is read at tap time, so it may be set before or
 * after rows are bound.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.ArrayList;

/**
 * 空间列表（RecyclerView）：图片、标题、面积与楼层、价格与单位、认证 V 标；自己发布的空间另显示状态。
 * Written from its caller (MyPublishSearchActivity, searching the user's own published spaces with
 * mine = true, showState = true); a tap reports the row position, which the screen uses to open the detail.
 */
public class HouseListAdapter2 extends RecyclerView.Adapter<HouseListAdapter2.HouseHolder> {
    private Context context;
    private ArrayList<HouseListResult.HouseListItem> houses;
    /** 列表是当前用户自己发布的空间 */
    private boolean mine;
    /** 显示空间状态（只对自己发布的空间） */
    private boolean showState;
    /**
     * Null until setOnItemClickListener is called; taps on rows are then ignored rather than
     * failing.
     */
    private OnHouseClickListener listener;

    /**
     * The list is held by reference, so entries the caller adds or removes appear once it notifies
     * the adapter; a null list gives an empty view.
     */
    public HouseListAdapter2(Context context, ArrayList<HouseListResult.HouseListItem> houses, boolean mine, boolean showState) {
        this.context = context;
        this.houses = houses;
        this.mine = mine;
        this.showState = showState;
    }

    public void setOnItemClickListener(OnHouseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HouseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(context).inflate(R.layout.item_house_list2, parent, false));
    }

    @Override
    public void onBindViewHolder(HouseHolder holder, final int position) {
        HouseListResult.HouseListItem house = houses.get(position);
        holder.titleText.setText(house.getTitle());
        // The unit is appended as text, e.g. area 120 shows as "120m²".
        holder.areaText.setText(house.getArea() + "m²");
        // Shown as floor over total floors, e.g. layer 3 of 20 gives "3/20层".
        holder.layerText.setText(house.getLayer() + "/" + house.getLayers() + "层");
        holder.priceText.setText(house.getPrice());
        // 出租按价格单位显示，出售以万元计
        if (house.getYixiang() == 2) {
            holder.unitText.setText("万元");
        } else {
            holder.unitText.setText(ListingFormatter.getRentPriceUnit(house.getPriceunit() + ""));
        }
        // Only the exact string "1" shows the V mark; any other value, null included, hides it
        // without keeping its space.
        holder.verifiedIcon.setVisibility("1".equals(house.getShowv()) ? View.VISIBLE : View.GONE);
        // Both branches set visibility because holders are reused: a row last bound with a state
        // must lose it when the flags are off.
        if (mine && showState) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(house.getState());
        } else {
            holder.stateText.setVisibility(View.GONE);
        }
        // If the picture fails to load, list_default_pic is drawn instead.
        Glide.with(context).load(KeyboardUtils.getImageUrl(house.getPic())).error(R.mipmap.list_default_pic).into(holder.picView);
        // A new listener replaces the old one on every bind, so a reused holder reports the
        // position it was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return houses == null ? 0 : houses.size();
    }

    static class HouseHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleText;
        TextView areaText;
        TextView layerText;
        TextView priceText;
        TextView unitText;
        TextView stateText;
        ImageView verifiedIcon;

        HouseHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.house_list2_pic);
            titleText = (TextView) itemView.findViewById(R.id.house_list2_title);
            areaText = (TextView) itemView.findViewById(R.id.house_list2_area);
            layerText = (TextView) itemView.findViewById(R.id.house_list2_layer);
            priceText = (TextView) itemView.findViewById(R.id.house_list2_price);
            unitText = (TextView) itemView.findViewById(R.id.house_list2_unit);
            stateText = (TextView) itemView.findViewById(R.id.house_list2_state);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.house_list2_v);
        }
    }

    public interface OnHouseClickListener {
        void onItemClick(View v, int pos);
    }
}
