/*
 * Draws one horizontal bar per label in a RecyclerView, each sized against a shared maximum.
 * labels sets the row count, and colors needs an entry for every label. values may be shorter;
 * missing values count as 0. Each row has the fixed itemHeight, and its bar width comes from
 * barLength. Subclasses may override barLength along with getItemLayout.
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

/**
 * 比例条形图（CRM 处理总览）：每行一个名称、一根按数值占比伸长的彩色条和数值。
 * Written from its caller (TabCRMFragment): labels, colours and values are parallel lists the fragment
 * refills in place; barWidth is the longest bar in pixels (reached by the value setMaxValue gives; a larger
 * value is drawn at full length), itemHeight the height of one row.
 */
public class ProportionBarAdapter extends RecyclerView.Adapter<ProportionBarAdapter.BarHolder> {
    protected Context context;
    protected ArrayList<String> labels;
    protected ArrayList<Integer> colors;
    protected ArrayList<Integer> values;
    protected int barWidth;
    protected int itemHeight;
    /**
     * Stays 0 until setMaxValue is called, and while it is 0 every bar has zero length.
     */
    protected int maxValue;

    public ProportionBarAdapter(ArrayList<String> labels, ArrayList<Integer> colors, ArrayList<Integer> values, Context context, int barWidth, int itemHeight) {
        this.labels = labels;
        this.colors = colors;
        this.values = values;
        this.context = context;
        this.barWidth = barWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * Does not notify; rows already bound keep their old lengths until they are rebound.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    protected int getItemLayout() {
        return R.layout.item_proportion_bar;
    }

    @Override
    public BarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
        // The height is set on the inflated params before the holder is made, so every row, new or
        // reused, is exactly itemHeight tall.
        view.getLayoutParams().height = itemHeight;
        return new BarHolder(view);
    }

    @Override
    public void onBindViewHolder(BarHolder holder, int position) {
        int value = position < values.size() ? values.get(position) : 0;
        holder.labelText.setText(labels.get(position));
        holder.valueText.setText("" + value);
        holder.barView.setBackgroundColor(colors.get(position));
        ViewGroup.LayoutParams params = holder.barView.getLayoutParams();
        params.width = barLength(value);
        holder.barView.setLayoutParams(params);
    }

    /** 条长按 value / maxValue 占 barWidth；最大值为 0 时不画，超过最大值时画满 */
    protected int barLength(int value) {
        if (maxValue <= 0 || value <= 0) {
            return 0;
        }
        if (value >= maxValue) {
            return barWidth;
        }
        // The product is computed as a long so barWidth times a large value cannot overflow an
        // int. For example, barWidth 300, max 40 and value 10 give 75. Value 1 with max 1000 gives
        // 0, which is raised to 1 so any positive value stays visible.
        return Math.max(1, (int) ((long) barWidth * value / maxValue));
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    static class BarHolder extends RecyclerView.ViewHolder {
        TextView labelText;
        View barView;
        TextView valueText;
        /**
         * Looked up in whichever layout getItemLayout names; this class never sets it.
         */
        TextView diffText;

        BarHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.item_proportion_label);
            barView = itemView.findViewById(R.id.item_proportion_bar);
            valueText = (TextView) itemView.findViewById(R.id.item_proportion_value);
            diffText = (TextView) itemView.findViewById(R.id.item_proportion_diff);
        }
    }
}
