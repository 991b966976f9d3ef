/*
 * Shows the steps of a viewing's progress, each with a title, a completed or not completed state
 * badge, and a percentage shown only for completed steps. RecyclerView's create and bind calls
 * forward to createProcessHolder and bindProcess, which read the list given to the constructor by
 * position. Rows have no click handling.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ShowProcessResult;

import java.util.ArrayList;

/**
 * 带看进度
 */
public class ProcessAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<ShowProcessResult.BodyBean.DataBean> processes;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ProcessHolder.
        bindProcess((ProcessHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProcessHolder(parent, viewType);
    }

    public ProcessAdapter(Context context, ArrayList<ShowProcessResult.BodyBean.DataBean> processes) {
        this.context = context;
        this.processes = processes;
    }

    public ProcessHolder createProcessHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is used only to look up colours.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_process, parent, false);
        ProcessHolder holder = new ProcessHolder(view);
        return holder;
    }

    public void bindProcess(ProcessHolder holder, int position) {
        // Only the string 1 counts as completed; any other value, null included, takes the not
        // completed branch, and calling equals on the literal needs no null check.
        if ("1".equals(processes.get(position).getSuc())) {
            // Both branches set visibility, text, colour and background, so a recycled row never
            // keeps the other state's look.
            holder.processScale.setVisibility(View.VISIBLE);
            holder.processState.setText("已完成");
            holder.processState.setTextColor(context.getResources().getColor(R.color.btn_color));
            holder.processState.setBackgroundResource(R.drawable.shape_circle_shape_state1);
        } else {
            holder.processScale.setVisibility(View.GONE);
            holder.processState.setText("未完成");
            holder.processState.setTextColor(context.getResources().getColor(R.color.orange_4));
            holder.processState.setBackgroundResource(R.drawable.shape_circle_shape_state0);
        }
        holder.processTitle.setText(processes.get(position).getTitle());
        // Set in both states though visible only for completed steps, e.g. scale 20 gives +20%.
        holder.processScale.setText("+" + processes.get(position).getScale() + "%");
    }

    @Override
    public int getItemCount() {
        return processes.size();
    }

    class ProcessHolder extends RecyclerView.ViewHolder {

        TextView processTitle;
        TextView processState;
        TextView processScale;

        public ProcessHolder(View itemView) {
            super(itemView);
            processTitle = (TextView) itemView.findViewById(R.id.process_title);
            processState = (TextView) itemView.findViewById(R.id.process_state);
            processScale = (TextView) itemView.findViewById(R.id.process_scale);
        }
    }
}
