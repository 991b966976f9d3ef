/*
 * Shows mission items as rows with the name, the score with the 分 suffix, progress as period over
 * target value, and a done or not-done label whose text and colour follow rwct. The caller's list
 * is used as is, and a null list shows nothing. A tap passes the listener, if one is set, the
 * bind-time position as a String.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.MissionDescibeResult;

import java.util.List;

/**
 * 牛盒任务列表：任务名、分值、当前值/目标值、是否完成（rwct 为 "1" 表示已完成）。
 * Written from its caller (TaskActivity): a tap reports the row position as a String, which the screen
 * parses to open the task's photo submission.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskHolder> {
    private List<MissionDescibeResult.MissionDesciberesult> tasks;
    private Context context;
    private OnTaskItemClickListener listener;

    public TaskAdapter(List<MissionDescibeResult.MissionDesciberesult> tasks, Context context) {
        this.tasks = tasks;
        this.context = context;
    }

    public void setOnTaskItemClickListener(OnTaskItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(context).inflate(R.layout.item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, final int position) {
        MissionDescibeResult.MissionDesciberesult task = tasks.get(position);
        holder.nameText.setText(task.getRwname());
        holder.scoreText.setText(task.getRwfenzhi() + "分");
        // Values are joined as they come; for example, period 3 and target 5 show "3/5".
        holder.progressText.setText(task.getPeriod() + "/" + task.getTargetvalue());
        // Only the exact string "1" means done; null, "0" or anything else falls to 未完成. Putting
        // the constant first keeps a null rwct from throwing.
        if ("1".equals(task.getRwct())) {
            holder.stateText.setText("已完成");
            // Both text and colour are set in each branch, so a recycled holder never keeps the
            // other state's look.
            holder.stateText.setTextColor(0xff7bc043);
        } else {
            holder.stateText.setText("未完成");
            holder.stateText.setTextColor(0xffff8a00);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The int position is sent as text, so row 2 arrives as "2" and the listener
                    // must parse it back.
                    listener.onItemClick(v, String.valueOf(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return tasks == null ? 0 : tasks.size();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView scoreText;
        TextView progressText;
        TextView stateText;

        TaskHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_task_name);
            scoreText = (TextView) itemView.findViewById(R.id.item_task_score);
            progressText = (TextView) itemView.findViewById(R.id.item_task_progress);
            stateText = (TextView) itemView.findViewById(R.id.item_task_state);
        }
    }

    public interface OnTaskItemClickListener {
        void onItemClick(View view, String position);
    }
}
