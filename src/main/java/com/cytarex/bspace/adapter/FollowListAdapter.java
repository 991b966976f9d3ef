/*
 * Shows the user's followed listings (我的收藏) as RecyclerView rows. Each row has an id, a name, an
 * area, a price with its rent unit, a project name, a picture and an optional V badge.
 * onCreateViewHolder inflates item_follow_list, and FollowViewHolder looks up the views once.
 * onBindViewHolder fills them from the IdkjlistResult.BodyBean at that position. When a
 * FollowClickListener was set, it also attaches a click handler that reports the row's bound
 * position.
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
import com.cytarex.bspace.http.result.IdkjlistResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.NumberParser;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.FollowViewHolder> {
    private Context context;
    private ArrayList<IdkjlistResult.BodyBean> items;
    /**
     * Package-private field that stays null until setListener is called; it is read only while
     * rows are being bound.
     */
    FollowClickListener listener;

    //定义一个监听接口
    public interface FollowClickListener {
        void onItemClick(View v, int p);
    }

    //给适配器设置监听
    public void setListener(FollowClickListener one) {
        listener = one;
    }

    public FollowListAdapter(Context context, ArrayList<IdkjlistResult.BodyBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, final int position) {
        // Every text comes straight from the bean at this position, with no formatting applied.
        holder.numberView.setText(items.get(position).getId());
        holder.nameView.setText(items.get(position).getTruename());
        holder.areaView.setText(items.get(position).getArea());
        holder.priceView.setText(items.get(position).getPrice());
        // Glide loads the picture URL built by KeyboardUtils with a cross-fade and shows
        // list_default_pic if the load fails.
        Glide.with(context).load(KeyboardUtils.getImageUrl(items.get(position).getPic())).crossFade().error(R.mipmap.list_default_pic).into(holder.imageView);
        // priceunit is turned into a string by concatenation before ListingFormatter maps it to a
        // rent unit label.
        holder.unitView.setText(ListingFormatter.getRentPriceUnit("" + items.get(position).getPriceunit()));
        holder.projectNameView.setText(items.get(position).getPjtitle());
        //实勘V标志
        if (NumberParser.parseInt(items.get(position).getShowv()) == 1) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
        // A handler is attached only if the listener was already set when this row was bound. The
        // handler reports the position captured at bind time.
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
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent view group.
        FollowViewHolder holder = new FollowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_follow_list, null));
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FollowViewHolder extends RecyclerView.ViewHolder {
        private TextView numberView;
        private TextView nameView;
        private TextView areaView;
        private TextView priceView;
        private TextView unitView;
        private ImageView imageView;
        private TextView projectNameView;
        private ImageView vipView;

        public FollowViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.item_follow_number);
            nameView = (TextView) itemView.findViewById(R.id.item_follow_name);
            areaView = (TextView) itemView.findViewById(R.id.item_follow_area);
            priceView = (TextView) itemView.findViewById(R.id.item_follow_price);
            unitView = (TextView) itemView.findViewById(R.id.item_follow_unit);
            imageView = (ImageView) itemView.findViewById(R.id.item_follow_img);
            projectNameView = (TextView) itemView.findViewById(R.id.item_follow_projectname);
            vipView = (ImageView) itemView.findViewById(R.id.item_follow_v);

        }


    }
}
