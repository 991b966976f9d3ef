/*
 * Shows received feedback entries in a RecyclerView. Each row holds the sender-type label, the
 * reason text, the time, and an optional support remark. The list belongs to the caller and is
 * read by position on each bind. Holder views are looked up once per holder and then reused.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.DownFeedBackResult;

import java.util.List;

/**
 * 收到的反馈列表：反馈人类型、反馈内容、时间、客服备注。
 * Written from DownFeedbackFragment (a RecyclerView over the feedListUrl answer's items).
 */
public class DownFeedbackAdapter extends RecyclerView.Adapter<DownFeedbackAdapter.FeedbackHolder> {
    private Context context;
    /**
     * The list is held by reference from the caller. A null list counts as empty.
     */
    private List<DownFeedBackResult.DownFeedBack> items;

    public DownFeedbackAdapter(Context context, List<DownFeedBackResult.DownFeedBack> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public FeedbackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackHolder(LayoutInflater.from(context).inflate(R.layout.item_down_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedbackHolder holder, int position) {
        DownFeedBackResult.DownFeedBack item = items.get(position);
        //fdtype 用户类型（1-客户 2-业主 3-专员）
        String type;
        // The constant-first equals calls accept a null fdtype. A null, unknown or missing value
        // leaves the type label empty.
        if ("1".equals(item.fdtype)) {
            type = "客户";
        } else if ("2".equals(item.fdtype)) {
            type = "业主";
        } else if ("3".equals(item.fdtype)) {
            type = "专员";
        } else {
            type = "";
        }
        holder.typeText.setText(type);
        holder.reasonText.setText(item.reason);
        holder.timeText.setText(item.addtime);
        // Visibility is set in both branches because holders are recycled. Without the VISIBLE
        // branch, a row that has a remark could stay hidden after it was reused from a row that
        // had none.
        if (TextUtils.isEmpty(item.remark)) {
            holder.remarkText.setVisibility(View.GONE);
        } else {
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setText("客服备注：" + item.remark);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the four TextViews so that binding does no view lookups.
     */
    static class FeedbackHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        TextView reasonText;
        TextView timeText;
        TextView remarkText;

        FeedbackHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.down_feedback_type);
            reasonText = (TextView) itemView.findViewById(R.id.down_feedback_reason);
            timeText = (TextView) itemView.findViewById(R.id.down_feedback_time);
            remarkText = (TextView) itemView.findViewById(R.id.down_feedback_remark);
        }
    }
}
