/*
 * Lists project search results in two row shapes: a plain project row, or a group row that shows a
 * parent title above one nested row per child project. getItemViewType picks the shape from
 * whether getUnderpj has entries, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills the names, highlights the keyword set through setKeyword, and builds a
 * province-city label. Each top-level row stores its position as a string tag and uses this
 * adapter as its click listener; child rows get no listener of their own.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.SearchProjectResult;

import java.util.ArrayList;

/**
 * @description: 搜索项目列表适配器
 */
public class SearchProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private final ArrayList<SearchProjectResult.SearchProject2> projects;
    /**
     * Private view-type codes: 0 for rows without children, 1 for groups.
     */
    private int typeNoChild = 0;
    private int typeWithChild = 1;
    private ItemClickListener itemClickListener = null;

    public static final int VIEW_TYPE_EXTRA = 11;
    public static final int VIEW_TYPE_EXTRA_2 = 12;

    public SearchProjectAdapter(Context context, ArrayList<SearchProjectResult.SearchProject2> projects) {
        this.context = context;
        this.projects = projects;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // A null or empty child list both give the plain row type.
        if (projects.get(position).getUnderpj() != null && projects.get(position).getUnderpj().size() > 0) {
            return typeWithChild;
        } else {
            return typeNoChild;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than typeNoChild gets the group layout. Both layouts are inflated with no
        // parent, so their root layout attributes are not applied as layout params.
        return viewType == typeNoChild ? new ProjectHolder(LayoutInflater.from(context).inflate(R.layout.search_project_nochild, null)) : new ProjectGroupHolder(LayoutInflater.from(context).inflate(R.layout.search_project_havechild, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SearchProjectResult.SearchProject2 projectResult = projects.get(position);
        // A null entry skips binding entirely, so the holder keeps its previous content and click
        // tag.
        if (projectResult != null) {
            if (holder instanceof ProjectHolder){
                holder.itemView.setTag("" + position);
                holder.itemView.setOnClickListener(this);
                ProjectHolder projectHolder = (ProjectHolder) holder;
                projectHolder.iconView.setImageResource(R.mipmap.office_buildings);
                projectHolder.nameView.setText(projects.get(position).getProjectname());
                // Plain text is used when no keyword is set or the name contains 暂无数据 (no data),
                // so that placeholder row is never highlighted; the contains check runs only when
                // a keyword is set.
                if (TextUtils.isEmpty(keyword) || projects.get(position).getProjectname().contains("暂无数据")) {
                    projectHolder.nameView.setText(projects.get(position).getProjectname());
                }else {
                    highlightKeyword(projectHolder.nameView, projects.get(position).getProjectname());
                }
                // Example: province "Hubei" and city "Wuhan" give "Hubei-Wuhan"; with both null
                // the label stays empty.
                String place = "";
                if (projects.get(position).getProvince() != null || projects.get(position).getCity() != null) {
                    place = projects.get(position).getProvince() + "-" + projects.get(position).getCity();
                }
                projectHolder.provinceView.setText(place);

            } else if (holder instanceof ProjectGroupHolder) {
                holder.itemView.setTag("" + position);
                holder.itemView.setOnClickListener(this);
                ProjectGroupHolder groupHolder = (ProjectGroupHolder) holder;
                groupHolder.nameView.setText(projects.get(position).getUppjtitle());
                // The group title comes from getUppjtitle, and the same placeholder and
                // empty-keyword rule applies to it.
                if (TextUtils.isEmpty(keyword) || projects.get(position).getUppjtitle().contains("暂无数据")) {
                    groupHolder.nameView.setText(projects.get(position).getUppjtitle());
                }else {
                    highlightKeyword(groupHolder.nameView, projects.get(position).getUppjtitle());
                }

                // The child rows are rebuilt on every bind of the group.
                bindChildProjects(groupHolder.childContainer, projects.get(position).getUnderpj());
            }
        }

    }
    private void bindChildProjects(LinearLayout container, ArrayList<SearchProjectResult.SearchProject3> child) {
        if (child != null && child.size() > 0) {
            // Clearing first stops a recycled group from piling up children from earlier binds.
            // Group holders only arrive here with a non-empty list, since getItemViewType picks
            // the group type only then.
            container.removeAllViews();
            for (int i = 0; i < child.size(); i++) {
                SearchProjectResult.SearchProject3 childProject = child.get(i);
                // Each child reuses the plain project layout and its view ids; child names are not
                // keyword-highlighted.
                View childView = View.inflate(context, R.layout.search_project_nochild, null);
                TextView nameView = (TextView) childView.findViewById(R.id.search_projectname_item);
                TextView placeView = (TextView) childView.findViewById(R.id.search_project_province);
                ImageView imageView = (ImageView) childView.findViewById(R.id.search_projectname_icon);
                imageView.setImageResource(R.mipmap.office_buildings);
                nameView.setText(childProject.getProjectname());
                String place = "";
                // Built the same way as the top-level place label; for example, "Hubei" and
                // "Wuhan" give "Hubei-Wuhan".
                if (childProject.getProvince() != null || childProject.getCity() != null) {
                    place = childProject.getProvince() + "-" + childProject.getCity();
                }
                placeView.setText(place);
                container.addView(childView);
            }

        }
    }

    /**
     * 关键字高亮
     */
    private void highlightKeyword(TextView textView, String sourceStr) {
        try {
            // Only the first match is colored. When the keyword is absent, nothing is set here, so
            // the plain name already set by onBindViewHolder stays. Example: keyword "ab" in
            // "xxabyy" colors indexes 2 to 4.
            if (sourceStr.indexOf(this.keyword) != -1 && sourceStr.contains(this.keyword)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(sourceStr);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
                builder.setSpan(blueSpan, sourceStr.indexOf(this.keyword), sourceStr.indexOf(this.keyword) + this.keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            }
        } catch (Exception e) {
            textView.setText(sourceStr);
        }
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    /**
     * Read during binding; after setKeyword, rows must be bound again before the new highlight
     * shows.
     */
    private String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 0级项目列表
     */
    class ProjectHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder from the plain project layout.
         */
        private ImageView iconView;
        private TextView nameView;
        private TextView provinceView;

        public ProjectHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.search_projectname_icon);
            nameView = (TextView) itemView.findViewById(R.id.search_projectname_item);
            provinceView = (TextView) itemView.findViewById(R.id.search_project_province);
        }
    }

    /**
     * 项目分组列表
     */
    class ProjectGroupHolder extends RecyclerView.ViewHolder {

        /**
         * The title view shares its id with the plain layout's name view, and childContainer
         * receives the nested child rows.
         */
        private TextView nameView;
        private LinearLayout childContainer;

        public ProjectGroupHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.search_projectname_item);
            childContainer = (LinearLayout) itemView.findViewById(R.id.li_container);
        }
    }

    @Override
    public void onClick(View v) {

        if (itemClickListener != null) {

            // The tag is the top-level position written in onBindViewHolder; for example, "4"
            // reports position 4, even when the tap lands inside a group's child area.
            itemClickListener.onItemClick(v, Integer.parseInt((String) v.getTag()));
        }
    }

    /**
     * Receives the tapped row view and its top-level position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
