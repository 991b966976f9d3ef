/*
 * Binds sub-project cells with a title and a picture. The picture path goes through
 * KeyboardUtils.getImageUrl, and one default image serves both while loading and on failure. Taps
 * report the position as a String to one optional listener.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.BelongProjectResult;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.List;

/**
 * 项目下属项目（三列网格）：图片与名称，点击打开该项目。
 * Written from HouseDetailFragment, which takes the row index back as a String.
 */
public class BelongProjectAdapter extends RecyclerView.Adapter<BelongProjectAdapter.ProjectHolder> {

    public interface OnItemClickListener {
        /**
         * data is the bind-time position in decimal, not any field of the project.
         */
        void onItemClick(View view, String data);
    }

    private List<BelongProjectResult.BelongPj> projects;
    private Context context;
    private OnItemClickListener listener;

    public BelongProjectAdapter(List<BelongProjectResult.BelongPj> projects, Context context) {
        this.projects = projects;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ProjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProjectHolder(LayoutInflater.from(context).inflate(R.layout.item_belong_project, parent, false));
    }

    @Override
    public void onBindViewHolder(ProjectHolder holder, final int position) {
        BelongProjectResult.BelongPj project = projects.get(position);
        holder.titleText.setText(project.getUnderpjtitle());
        // The placeholder is shown while a load is running, so a recycled cell does not keep
        // showing the previous project's picture in the meantime.
        Glide.with(context).load(KeyboardUtils.getImageUrl(project.getUnderpjpic()))
                .placeholder(R.mipmap.project_default_pic).error(R.mipmap.project_default_pic).into(holder.picView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position 2 is sent as "2", and the caller parses it to index its own list.
                    listener.onItemClick(v, String.valueOf(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return projects == null ? 0 : projects.size();
    }

    static class ProjectHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleText;

        ProjectHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.belong_project_pic);
            titleText = (TextView) itemView.findViewById(R.id.belong_project_title);
        }
    }
}
