/*
 * Adapts house listing items for a ListView using the view-holder pattern. getView inflates
 * item_mybid only when no recycled row is given, caches its text views in a tag, then fills title,
 * area, price, a price-unit label and a status tag. The unit label comes from ListingFormatter,
 * built from the item's type id, yixiang and price unit. The tag's background, text and colour
 * depend on getIsruwei.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.util.ListingFormatter;

import java.util.List;

/**
 * @details 可加标签的房源列表适配器
 */
public class HouseListAdapter3 extends BaseListAdapter<HouseListResult.HouseListItem> {

    public HouseListAdapter3(Context context, List<HouseListResult.HouseListItem> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the index, so ids change when items move within the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseItemViewHolder holder;
        // A null convertView means there is no recycled row to reuse; otherwise the holder cached
        // in the tag avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new HouseItemViewHolder();
            convertView = View.inflate(context, R.layout.item_mybid, null);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_area);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.unitView = (TextView) convertView.findViewById(R.id.tv_priceunit);
            holder.tagView = (TextView) convertView
                    .findViewById(R.id.tv_biaoqian);
            convertView.setTag(holder);
        } else {
            holder = (HouseItemViewHolder) convertView.getTag();
        }

        // An empty or null title is set to "" explicitly, so a recycled row does not keep the
        // previous item's title.
        if (!TextUtils.isEmpty(dataList.get(position).getTitle())) {
            holder.titleView.setText(dataList.get(position).getTitle());
        } else {
            holder.titleView.setText("");
        }
        holder.areaView.setText(dataList.get(position).getArea());
        String typeid = dataList.get(position).getTypeid();
        // Concatenating yixiang and the price unit with "" turns them into strings before they are
        // passed to the formatter, together with the type id.
        holder.unitView.setText(ListingFormatter.getPriceLabelByBuilding(typeid,
                dataList.get(position).getYixiang() + "", dataList.get(position).getPriceunit() + ""));

        holder.priceView.setText(dataList.get(position).getPrice());
        // Three-way status: -1 and 1 each get their own drawable, string and colour, and any other
        // value, including 0, falls to the last branch. Every branch sets all three properties, so
        // a recycled row never keeps the previous item's style.
        if (dataList.get(position).getIsruwei() == -1) {
            holder.tagView
                    .setBackgroundResource(R.drawable.activity_shape_circle_red);
            holder.tagView.setText(context.getResources().getString(
                    R.string.chu_ju));
            holder.tagView.setTextColor(Color.parseColor("#ff6464"));
        } else if (dataList.get(position).getIsruwei() == 1) {
            holder.tagView
                    .setBackgroundResource(R.drawable.activity_shape_circle_green);
            holder.tagView.setText(context.getResources().getString(
                    R.string.ru_wei));
            holder.tagView.setTextColor(Color.parseColor("#00c9b2"));
        } else {
            holder.tagView
                    .setBackgroundResource(R.drawable.activity_shape_circle_orange);
            holder.tagView.setText(context.getResources().getString(
                    R.string.tou_biao));
            holder.tagView.setTextColor(Color.parseColor("#FFA500"));
        }

        return convertView;
    }

    class HouseItemViewHolder {
        TextView titleView;
        TextView areaView;
        TextView priceView;
        TextView unitView;
        TextView tagView;
    }

}
