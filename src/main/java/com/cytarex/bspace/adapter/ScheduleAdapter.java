/*
 * Renders schedule entries as a date, a content line and a clock icon. The first row gets a green
 * icon and every other row a grey one. The content text turns red when the entry's ifred flag
 * parses to 1. The entry list and context are kept by reference from the constructor, and every
 * row is bound from that list.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ScheduleResult;
import com.cytarex.bspace.util.NumberParser;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Not copied. Changes made by the caller appear after the adapter is notified.
     */
    private List<ScheduleResult.BodyEntity> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ScheduleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public ScheduleAdapter(List<ScheduleResult.BodyEntity> items, Context context) {
        this.context = context;
        this.items = items;
    }

    public ScheduleViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so that context must
        // be able to inflate this layout.
        View item = LayoutInflater.from(context).inflate(R.layout.item_schedule_rec, parent, false);
        ScheduleViewHolder holder = new ScheduleViewHolder(item);
        return holder;
    }

    public void bindItem(ScheduleViewHolder holder, int position) {
        holder.dateText.setText(items.get(position).getDate());
        holder.contentText.setText(items.get(position).getContent());
        // 第一项使用绿色时间图标
        if (position == 0) {
            holder.iconImage.setImageResource(R.mipmap.green_time_icon);
        } else {
            // Setting the grey icon explicitly resets a recycled holder that last showed the first
            // row's green icon.
            holder.iconImage.setImageResource(R.mipmap.gray_time_icon);
        }
        // ifred is a string flag, and only the value 1 turns the content red. Any other value,
        // including one that NumberParser.parseInt cannot read, uses the normal title color.
        if (NumberParser.parseInt(items.get(position).getIfred()) == 1) {
            holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.red_2));
        } else {
            // Both branches set a color, so a recycled row that was red returns to the normal
            // color.
            holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.release_title_color));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the date, content and icon views found once per inflated row.
     */
    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText, contentText;
        private ImageView iconImage;

        public ScheduleViewHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.item_schedult_data);
            contentText = (TextView) view.findViewById(R.id.item_schedult_content);
            iconImage = (ImageView) view.findViewById(R.id.item_schedule_img);
        }
    }
}
