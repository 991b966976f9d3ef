/*
 * Binds a list of project entries to RecyclerView rows inflated from item_project_recycle, one row
 * per entry and no header. onCreateViewHolder inflates a row, and ProjectViewHolder looks up its
 * child views once. onBindViewHolder then fills those views from the entry at that position: it
 * loads the picture through Glide and shows or hides the distance, subway, label and price-unit
 * views. The type passed to the constructor decides whether a price unit appears. A listener set
 * through setListener before binding receives row clicks.
 */
package com.cytarex.bspace.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ProjectListResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;

import java.util.List;

/**
 * 项目列表的Adapter
 */
public class ProjectListAdapter2 extends RecyclerView.Adapter {

    /**
     * Held by reference, so the caller's later edits to this list reach the screen only after a
     * notify call on the adapter.
     */
    List<ProjectListResult.BodyEntity> projects;
    private int variant;
    /**
     * Selects the price-unit branch in bindProject: 1, 11, 2 and 12 show a unit, and any other
     * value hides it.
     */
    private int type;
    private Context context;

    public ProjectListAdapter2(Context context, List<ProjectListResult.BodyEntity> projectslist, int type) {
        this.context = context;
        this.projects = projectslist;
        this.type = type;
    }

    public ProjectListAdapter2(Context context, List<ProjectListResult.BodyEntity> projectslist, int type, int variant) {
        this.context = context;
        this.projects = projectslist;
        this.type = type;
        this.variant = variant;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and an empty list yields zero rows.
        return projects.size() > 0 ? projects.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createProjectViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindProject((ProjectViewHolder) viewHolder, i);
    }

    /**
     * Must be called before rows are bound, because rows bound while listener is null get no click
     * handler.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    OnItemClickListener listener;

    /**
     * Receives the clicked row view and the position captured when that row was last bound.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ProjectViewHolder createProjectViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // parent; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_recycle, parent, false);
        return new ProjectViewHolder(view);
    }


    public void bindProject(ProjectViewHolder holder, final int position) {
        // Caches the image on disk, shows project_default_pic if loading fails and fades the
        // picture in. Calling into() on a recycled ImageView replaces any load still pending for
        // it.
        Glide.with(context).load(KeyboardUtils.getImageUrl(projects.get(position).getLitpic()))
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.project_default_pic)
                .crossFade().into(holder.image);
        /*/设置项目名称*/
        holder.title.setText(projects.get(position).getTitle());
        // Appends a fixed text suffix to the space count.
        holder.spaceNum.setText(projects.get(position).getSpace_num() + "个空间");
        holder.price.setText(projects.get(position).getSpacePrice());
        holder.posName.setText(projects.get(position).getPosname());
        // Distance uses GONE when empty, so the row keeps no room for it.
        if (!TextUtils.isEmpty(projects.get(position).getDistancefromnow())) {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(projects.get(position).getDistancefromnow());
        } else {
            holder.distance.setVisibility(View.GONE);
        }

        // Subway uses INVISIBLE instead, so its slot keeps its size and the neighbouring views
        // stay in place.
        if (!TextUtils.isEmpty(projects.get(position).getSubwayinfo())) {
            holder.subway.setVisibility(View.VISIBLE);
            holder.subway.setText(projects.get(position).getSubwayinfo());
        } else {
            holder.subway.setVisibility(View.INVISIBLE);
        }
        holder.subway.setText(projects.get(position).getSubwayinfo());
        // The label shows only when havecreditkj parses to 1. Any other value hides it, which also
        // resets a recycled row.
        if (NumberParser.parseInt(projects.get(position).getHavecreditkj()) == 1) {
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.GONE);
        }
        // Types 1/11 and 2/12 run identical code: pricetype 1 selects the yuan_m_day unit and any
        // other value the wan_yuan unit.
        switch (type) {
            case 1:
            case 11:
                holder.priceType.setVisibility(View.VISIBLE);
                if (NumberParser.parseInt(projects.get(position).getPricetype()) == 1) {
                    holder.priceType.setText(R.string.yuan_m_day);
                } else {
                    holder.priceType.setText(R.string.wan_yuan);
                }

                break;
            case 2:
            case 12:
                holder.priceType.setVisibility(View.VISIBLE);
                if (NumberParser.parseInt(projects.get(position).getPricetype()) == 1) {
                    holder.priceType.setText(R.string.yuan_m_day);
                } else {
                    holder.priceType.setText(R.string.wan_yuan);
                }
                break;
            default:
                holder.priceType.setVisibility(View.GONE);
                break;
        }
        // The handler keeps the position from this bind, so it reports that index even if the list
        // shifts without a rebind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }

    }

    /**
     * Looks up each child view once per inflated row, so binding needs no repeated findViewById
     * calls.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder {
        ImageView image;  //项目图片
        TextView title;   //项目名称
        TextView posName;   //项目地址
        TextView spaceNum; //空间数量
        TextView price;  //价格
        TextView priceType; //价格的单位 万元/月 元/平方每天
        TextView label;  //标签
        TextView subway;  //地铁
        TextView distance; //距离

        public ProjectViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.item_project_img);
            title = (TextView) view.findViewById(R.id.item_project_title);
            posName = (TextView) view.findViewById(R.id.item_project_posname);
            spaceNum = (TextView) view.findViewById(R.id.item_project_space_num);
            price = (TextView) view.findViewById(R.id.item_project_spacePrice);
            priceType = (TextView) view.findViewById(R.id.item_project_spacePrice_type);
            label = (TextView) view.findViewById(R.id.item_project_label);
            subway = (TextView) view.findViewById(R.id.item_project_subwayinfo);
            distance = (TextView) view.findViewById(R.id.item_project_distancefromnow);
        }
    }

}
