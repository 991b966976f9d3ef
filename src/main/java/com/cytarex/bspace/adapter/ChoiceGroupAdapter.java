/*
 * Shows a list of group names as rows, each with the name and the same arrow image, and reports
 * row taps by position. RecyclerView's create and bind calls forward to createGroupViewHolder and
 * bindGroupItem, which read the list given to the constructor by position. The listener is read
 * when a row is tapped, not when it is bound, so it can be set at any time.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;

import java.util.List;

public class ChoiceGroupAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnGroupClickListener listener;
    private List<String> groupNames;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns GroupHolder.
        bindGroupItem((GroupHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    public ChoiceGroupAdapter(Context context, List<String> groupNames) {
        this.context = context;
        this.groupNames = groupNames;
    }

    public GroupHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row take its layout params
        // from the RecyclerView without adding it there.
        View view = LayoutInflater.from(context).inflate(R.layout.choice_list_group, parent, false);
        GroupHolder holder = new GroupHolder(view);
        return holder;
    }

    public void bindGroupItem(GroupHolder holder, final int position) {
        holder.groupText.setText(groupNames.get(position));
        holder.groupImage.setImageResource(R.mipmap.press_arrow);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this row was bound.
                    listener.onGroupClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the names are known.
        return groupNames == null ? 0 : groupNames.size();
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public interface OnGroupClickListener {
        void onGroupClick(int position);
    }

    class GroupHolder extends RecyclerView.ViewHolder {

        TextView groupText;
        ImageView groupImage;

        public GroupHolder(View itemView) {
            super(itemView);
            groupText = (TextView) itemView.findViewById(R.id.group_text);
            groupImage = (ImageView) itemView.findViewById(R.id.group_img);
        }
    }
}
