/*
 * Lists balance records with time, description and a signed amount, with an optional header view
 * at the top. setHeaderView stores the view and announces an insert at position 0;
 * getItemViewType, getItemCount and onBindViewHolder each check headerView and shift record
 * indexes down by one while it is set. The caller's header view is wrapped in the same holder
 * class as records, and the holder skips its view lookups for it, leaving its text fields null.
 * Most of these calls also write a log line through MessageUtils.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.SpaceBeanResult;
import com.cytarex.bspace.util.MessageUtils;

import java.util.List;

/**
 * 记录列表
 */
public class SpaceBeanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SpaceBeanResult.BodyBean> records;
    private Context context;

    // 头部 View
    private static int TYPE_HEAD = 0;
    // 普通 View
    private static int TYPE_RECORD = 1;

    /**
     * Null means no header; RecordHolder compares against it by identity to tell the header from
     * record rows.
     */
    private View headerView;

    public SpaceBeanAdapter(Context context, List<SpaceBeanResult.BodyBean> records) {
        this.context = context;
        this.records = records;
    }

    private static final String TAG = "SpaceBeanAdapter";

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Tells RecyclerView a row was added at the top so the existing rows shift down.
        notifyItemInserted(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEAD) {
            // The same header view instance is wrapped each time a header holder is needed.
            return new RecordHolder(headerView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.space_bean_item, parent, false);
        return new RecordHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageUtils.logInfoWithTag(TAG, "onBindViewHolder -- " + position);
        // Header rows are skipped, since their holder has no text views to fill.
        if (getItemViewType(position) != TYPE_HEAD && holder instanceof RecordHolder) {
            // the header, when present, occupies position 0
            int index = headerView == null ? position : position - 1;
            // E.g. with a header, position 3 reads record 2.
            SpaceBeanResult.BodyBean recordsBean = records.get(index);
            ((RecordHolder) holder).recordTime.setText(recordsBean.addtime);
            ((RecordHolder) holder).recordContent.setText(recordsBean.term);
            // Status 1 shows the number in red with a plus sign; any other status, null included,
            // shows it grey with a minus sign, e.g. number 10 gives +10 or -10.
            if ("1".equals(recordsBean.status)) {
                ((RecordHolder) holder).recordNumber.setTextColor(Color.parseColor("#ff6464"));
                ((RecordHolder) holder).recordNumber.setText("+" + recordsBean.number);
            } else {
                ((RecordHolder) holder).recordNumber.setTextColor(Color.parseColor("#666666"));
                ((RecordHolder) holder).recordNumber.setText("-" + recordsBean.number);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while headerView is set; without one every row is a
        // record.
        if (headerView != null && position == 0) {
            MessageUtils.logInfoWithTag(TAG, "getItemViewType -- " + "TYPE_HEAD ,position =" + position);
            return TYPE_HEAD;
        }
        MessageUtils.logInfoWithTag(TAG, "getItemViewType -- " + "TYPE_RECORD ,position =" + position);
        return TYPE_RECORD;
    }

    @Override
    public int getItemCount() {
        if (headerView == null) {
            // Without a header the count is just the record count, and a null list gives 0.
            return records == null ? 0 : records.size();
        } else {
            MessageUtils.logInfoWithTag(TAG, "getItemCount -- " + "mData.size() " + (records == null ? 0 : records.size()));
            // With a header the count is the number of records plus one, e.g. 5 records give 6
            // rows. A null list gives 1.
            return records == null ? 1 : records.size() + 1;
        }
    }

    class RecordHolder extends RecyclerView.ViewHolder {

        public TextView recordTime;
        public TextView recordContent;
        public TextView recordNumber;

        public RecordHolder(View itemView) {
            super(itemView);
            // Only the exact header view instance skips the lookups.
            if (itemView == headerView) {
                return;
            } else {
                recordTime = (TextView) itemView.findViewById(R.id.spacebean_time);
                recordContent = (TextView) itemView.findViewById(R.id.spacebean_content);
                recordNumber = (TextView) itemView.findViewById(R.id.spacebean_num);
            }
        }
    }

}
