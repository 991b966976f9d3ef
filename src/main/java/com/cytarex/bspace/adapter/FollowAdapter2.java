/*
 * Lists spaces in a RecyclerView for the viewing-follow-up flow: id, contact name, area, price
 * with its unit, picture and project title, plus a V icon when showv parses to 1. The caller owns
 * and refills the list in place. A tap reports only the row position, and the caller maps it back
 * to the chosen space in that list.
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
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;

/**
 * 带看选择空间列表：空间编号、联系人、面积、价格、图片和所属项目，认证空间显示 V 标。
 * Written from its caller (FollowLookActivity): the same row as FollowAdapter, over the space list the
 * screen fills in place; a tap reports the row position, which the screen uses to return the chosen space.
 */
public class FollowAdapter2 extends RecyclerView.Adapter<FollowAdapter2.FollowViewHolder> {
    private Context context;
    /**
     * The list is held by reference and refilled by the caller, who must notify after changing it.
     */
    private ArrayList<HouseListResult.HouseListItem> spaces;
    private FollowItemClickListener itemClickListener;

    public FollowAdapter2(Context context, ArrayList<HouseListResult.HouseListItem> spaces) {
        this.context = context;
        this.spaces = spaces;
    }

    public void setOnItemClickListener(FollowItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_follow_look, parent, false);
        return new FollowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, final int position) {
        HouseListResult.HouseListItem space = spaces.get(position);
        // Text fields are set straight from the item with no null handling.
        holder.numberText.setText(space.getId());
        holder.nameText.setText(space.getTruename());
        holder.areaText.setText(space.getArea());
        holder.priceText.setText(space.getPrice());
        // Concatenating "" turns priceunit into a string for getRentPriceUnit, whatever type the
        // getter returns.
        holder.unitText.setText(ListingFormatter.getRentPriceUnit(space.getPriceunit() + ""));
        holder.projectNameText.setText(space.getPjtitle());
        // The picture falls back to list_default_pic when its load fails.
        Glide.with(context).load(KeyboardUtils.getImageUrl(space.getPic())).error(R.mipmap.list_default_pic).into(holder.imageView);
        // 认证空间(showv 为 1)显示 V 标
        if (NumberParser.parseInt(space.getShowv()) == 1) {
            // Visibility is set in both branches so a recycled row does not keep the V icon from
            // an earlier space.
            holder.vIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vIconView.setVisibility(View.GONE);
        }
        // The position is captured at bind. Taps do nothing until setOnItemClickListener is
        // called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return spaces == null ? 0 : spaces.size();
    }

    /**
     * Caches the row's eight views, looked up once per holder.
     */
    static class FollowViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        TextView nameText;
        TextView areaText;
        TextView priceText;
        TextView unitText;
        ImageView imageView;
        TextView projectNameText;
        ImageView vIconView;

        FollowViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.item_follow_number);
            nameText = (TextView) itemView.findViewById(R.id.item_follow_name);
            areaText = (TextView) itemView.findViewById(R.id.item_follow_area);
            priceText = (TextView) itemView.findViewById(R.id.item_follow_price);
            unitText = (TextView) itemView.findViewById(R.id.item_follow_unit);
            imageView = (ImageView) itemView.findViewById(R.id.item_follow_img);
            projectNameText = (TextView) itemView.findViewById(R.id.item_follow_projectname);
            vIconView = (ImageView) itemView.findViewById(R.id.item_follow_v);
        }
    }

    /**
     * The position passed is an index into the caller's spaces list.
     */
    public interface FollowItemClickListener {
        void onItemClick(View v, int position);
    }
}
