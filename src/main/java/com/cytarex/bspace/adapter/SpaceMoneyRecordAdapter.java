/*
 * Lists coin records in a RecyclerView, with an optional header view at position 0. When a header
 * is set, getItemViewType returns TYPE_HEADER for position 0, getItemCount adds one, and
 * onBindViewHolder shifts positions down by one before reading records; without a header,
 * positions map directly. Each record row shows the time, the content, and an amount signed and
 * coloured by status.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.SpaceMoneyResult;

import java.util.ArrayList;

public class SpaceMoneyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<SpaceMoneyResult.SpaceRecord> records;
    private View headerView;

    /**
     * These are the only two values getItemViewType returns.
     */
    private static int TYPE_HEADER = 0, TYPE_RECORD = 1;

    public SpaceMoneyRecordAdapter(Context context, ArrayList<SpaceMoneyResult.SpaceRecord> records) {
        super();
        this.context = context;
        this.records = records;
    }

    public void setHeaderView(View view) {
        this.headerView = view;
        // Tells the RecyclerView that one row appeared at the top, so the records already shown
        // move down by one.
        notifyItemInserted(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header view is wrapped as-is rather than inflated, and RecordHolder's
            // constructor skips the text view lookups for it.
            return new RecordHolder(this.headerView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_money_record, parent, false);
            return new RecordHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (this.headerView != null && position == 0) ? TYPE_HEADER : TYPE_RECORD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are not bound; their content is whatever the caller put in the header view.
        if (getItemViewType(position) == TYPE_HEADER) return;
        if (holder instanceof RecordHolder) {
            // With a header, adapter position 3 reads records.get(2); without one it reads
            // records.get(3).
            SpaceMoneyResult.SpaceRecord item = records.get(headerView != null ? position - 1 : position);
            ((RecordHolder) holder).timeText.setText(item.time);
            ((RecordHolder) holder).contentText.setText(item.content);
            // Status "1" prefixes "+" in orange_3, and status "2" prefixes "-" in green_3. Any
            // other status shows the raw amount and leaves the text colour unchanged.
            if ("1".equals(item.status)) {
                ((RecordHolder) holder).moneyText.setText("+" + item.spacecoin);
                ((RecordHolder) holder).moneyText.setTextColor(ContextCompat.getColor(context, R.color.orange_3));
            } else if ("2".equals(item.status)) {
                ((RecordHolder) holder).moneyText.setText("-" + item.spacecoin);
                ((RecordHolder) holder).moneyText.setTextColor(ContextCompat.getColor(context, R.color.green_3));
            } else{
                ((RecordHolder) holder).moneyText.setText(item.spacecoin);
            }
        }
    }

    @Override
    public int getItemCount() {
        //如果添加了header
        if (headerView != null) {
            // A null record list still yields one item for the header, or zero when there is no
            // header.
            return records == null ? 1 : records.size() + 1;
        } else {
            return records == null ? 0 : records.size();
        }
    }

    class RecordHolder extends RecyclerView.ViewHolder {

        TextView timeText, contentText, moneyText;

        public RecordHolder(View itemView) {
            super(itemView);
            if (itemView != headerView) {
                timeText = (TextView) itemView.findViewById(R.id.item_time_tv);
                contentText = (TextView) itemView.findViewById(R.id.item_content_tv);
                moneyText = (TextView) itemView.findViewById(R.id.item_money_tv);
            }
        }
    }
}
