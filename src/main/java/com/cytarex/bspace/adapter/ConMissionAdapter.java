/*
 * Binds task rows titled by rwdeid and reports taps and long presses with the position as a
 * String. addItem and removeItem change the list shared with the caller and then notify, while
 * refresh covers changes the caller made itself. Each row's listeners capture its position at bind
 * time, so every change to the list needs one of these notify paths.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MyJobResult;

import java.util.List;

/**
 * 任务列表（我的任务 / 下属任务）：每行一个任务，点击查看，长按删除。
 * Written from its callers (MyWorkFragment, UnderlingWorkFragment, ConMissionActivity): they take the row
 * position back as a String and index their own list with it.
 */
public class ConMissionAdapter extends RecyclerView.Adapter<ConMissionAdapter.MissionHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, String position);
    }

    public interface OnItemLongClickListener {
        /**
         * Same String position as the click, e.g. "3"; the caller parses it before indexing.
         */
        void onItemLongClick(View view, String position);
    }

    private List<MyJobResult.MyJob> jobs;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ConMissionAdapter(List<MyJobResult.MyJob> jobs, Context context) {
        this.jobs = jobs;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Appends at the end, so no existing row's position shifts and a single insertion notice is
     * enough.
     */
    public void addItem(MyJobResult.MyJob job) {
        jobs.add(job);
        notifyItemInserted(jobs.size() - 1);
    }

    /**
     * The item is removed from the caller's list as well; rebinding every row gives each listener
     * its new position, so removing index 1 from [A, B, C] makes C's row report "1" instead of
     * "2". An index out of range throws from List.remove.
     */
    public void removeItem(int position) {
        jobs.remove(position);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public MissionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MissionHolder(LayoutInflater.from(context).inflate(R.layout.item_con_mission, parent, false));
    }

    @Override
    public void onBindViewHolder(MissionHolder holder, final int position) {
        // A task with rwdeid 8 is titled "任务 8".
        holder.titleText.setText("任务 " + jobs.get(position).getRwdeid());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, String.valueOf(position));
                }
            }
        });
        // With no long-press listener the press is left unconsumed and the normal click fires
        // afterwards; with one, the callback runs and the click is suppressed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener == null) {
                    return false;
                }
                onItemLongClickListener.onItemLongClick(v, String.valueOf(position));
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return jobs == null ? 0 : jobs.size();
    }

    static class MissionHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        MissionHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.con_mission_title);
        }
    }
}
