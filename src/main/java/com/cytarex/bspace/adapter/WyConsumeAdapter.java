/*
 * Shows consumption records as rows with the item title, time and amount, reading the caller's
 * list directly, so pages the caller appends appear once it notifies. It shares the item_wy_record
 * row layout with the recharge list and sets text and colour on every bind.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.WyConsumeListResult;

import java.util.List;

/**
 * 消费记录：消费项目、时间、金额（以 "-¥" 显示）。
 * Written from its caller (ConsumptionFragment), which appends pages to the list it handed in and notifies.
 */
public class WyConsumeAdapter extends RecyclerView.Adapter<WyConsumeAdapter.RecordHolder> {
    private Context context;
    private List<WyConsumeListResult.ConsumelistEntity> records;

    public WyConsumeAdapter(Context context, List<WyConsumeListResult.ConsumelistEntity> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_wy_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        WyConsumeListResult.ConsumelistEntity record = records.get(position);
        holder.titleText.setText(record.getTitle());
        holder.timeText.setText(record.getAddtime());
        // The minus sign and currency mark are added here and money is shown as given; for
        // example, "25.00" becomes "-¥25.00".
        holder.moneyText.setText("-¥" + record.getMoney());
        // Set on each bind along with the text, so a row's look never depends on what its holder
        // showed before.
        holder.moneyText.setTextColor(0xff333333);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
        return records == null ? 0 : records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView moneyText;

        RecordHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_wy_record_title);
            timeText = (TextView) itemView.findViewById(R.id.item_wy_record_time);
            moneyText = (TextView) itemView.findViewById(R.id.item_wy_record_money);
        }
    }
}
