/*
 * Shows a company's follow-up records in a RecyclerView: who followed up, the method, the content,
 * an optional location and the time. The caller owns the list and appends later pages to it. Each
 * bind reads one record by position and hides the location line when it is empty.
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
import com.cytarex.bspace.http.result.EnterpriseLogResult;

import java.util.ArrayList;

/**
 * 企业详情的跟进记录：跟进人、跟进方式、内容、地点、时间。
 * Written from EnterpriseInfoFragment (enterpriseLogUrl pages appended to the list it passes);
 * the fields are what AddFollowInfoActivity posts for a visit (type_name, content, address).
 */
public class EnterpriseFollowAdapter extends RecyclerView.Adapter<EnterpriseFollowAdapter.LogHolder> {

    private Context context;
    /**
     * The list is held by reference. After appending a page, the caller must notify.
     */
    private ArrayList<EnterpriseLogResult.BodyBean> logs;

    public EnterpriseFollowAdapter(Context context, ArrayList<EnterpriseLogResult.BodyBean> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public LogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogHolder(LayoutInflater.from(context).inflate(R.layout.item_enterprise_log, parent, false));
    }

    @Override
    public void onBindViewHolder(LogHolder holder, int position) {
        EnterpriseLogResult.BodyBean log = logs.get(position);
        holder.nameText.setText(log.getTruename());
        holder.typeText.setText(log.getType_name());
        holder.contentText.setText(log.getContent());
        // Visibility is set in both branches because holders are recycled. Otherwise a record
        // without an address could stay hidden, or show the address of an earlier record.
        if (TextUtils.isEmpty(log.getAddress())) {
            holder.addressText.setVisibility(View.GONE);
        } else {
            holder.addressText.setVisibility(View.VISIBLE);
            holder.addressText.setText(log.getAddress());
        }
        holder.timeText.setText(log.getAddtime());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items.
        return logs == null ? 0 : logs.size();
    }

    /**
     * Caches the five TextViews, looked up once per holder.
     */
    static class LogHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView typeText;
        TextView contentText;
        TextView addressText;
        TextView timeText;

        LogHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.enterprise_log_name);
            typeText = (TextView) itemView.findViewById(R.id.enterprise_log_type);
            contentText = (TextView) itemView.findViewById(R.id.enterprise_log_content);
            addressText = (TextView) itemView.findViewById(R.id.enterprise_log_address);
            timeText = (TextView) itemView.findViewById(R.id.enterprise_log_time);
        }
    }
}
