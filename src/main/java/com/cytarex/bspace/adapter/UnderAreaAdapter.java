/*
 * Shows subordinate business-area names as labels, one under_area_item row each. setStyle picks
 * one of two label backgrounds for all rows.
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

// 下属商圈列表的适配器
public class UnderAreaAdapter extends RecyclerView.Adapter<UnderAreaAdapter.AreaViewHolder> {

    private Context context;
    private ArrayList<String> dataList;
    /**
     * 1 selects shape_blue_deep; any other value, including the default 0, selects
     * shape_green_deep.
     */
    private int styleType; // 样式

    public UnderAreaAdapter(ArrayList<String> list, Context context) {
        this.dataList = list;
        this.context = context;
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters of the row's XML root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.under_area_item, null);
        return new AreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        if (styleType == 1) {
            holder.labelView.setBackgroundResource(R.drawable.shape_blue_deep);
        } else {
            holder.labelView.setBackgroundResource(R.drawable.shape_green_deep);
        }
        holder.labelView.setText(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        public AreaViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.underarea_tv);
        }
    }

    /**
     * Applies only to rows bound after this call; rows already bound keep their background until
     * they are bound again.
     */
    public void setStyle(int styleType) {
        this.styleType = styleType;
    }

}
