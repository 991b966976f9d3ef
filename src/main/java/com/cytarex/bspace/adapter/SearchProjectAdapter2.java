/*
 * Shows project search results in two row types: a project without sub-projects as one row with
 * icon, name and province-city, and a parent project as a title above a vertical list of its
 * sub-projects. getItemViewType picks the type from whether underpj has entries,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it, colouring the
 * keyword from setKeyword red. The adapter itself is the click handler for both row types: each
 * row's position is stored as a string tag and parsed back in onClick before it goes to the
 * listener.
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

public class SearchProjectAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        View.OnClickListener {

    public static final int TYPE_EXTRA_1 = 11;
    public static final int TYPE_EXTRA_2 = 12;
    private final ArrayList<SearchProjectResult.SearchProject2> projects;//记录上级楼盘名称结构
    /**
     * Starts empty, so no highlighting happens until setKeyword is given a non-empty value.
     */
    private String keyword = "";
    private Context context;
    private int typeNoChild = 0;
    private int typeHaveChild = 1;
    private OnProjectClickListener itemClickListener = null;

    public SearchProjectAdapter2(Context context, ArrayList<SearchProjectResult.SearchProject2> list) {
        this.context = context;
        this.projects = list;
    }

    public void setOnItemClickListener(OnProjectClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty underpj list gives the no-child type; e.g. two sub-projects give
        // typeHaveChild.
        if (projects.get(position).getUnderpj() != null &&
                projects.get(position).getUnderpj().size() > 0) {
            return typeHaveChild;
        } else {
            return typeNoChild;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == typeNoChild ?
                new ChildProjectHolder(LayoutInflater.from(context).inflate(R.layout.search_project_nochild,
                        null))
                :
                new ParentProjectHolder(LayoutInflater.from(context).inflate(R.layout.search_project_havechild, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry is not bound, so its holder keeps whatever it showed before.
        if (projects.get(position) != null) {
            if (holder instanceof ChildProjectHolder) {
                // onClick parses this tag back to an int, so it must hold only the position
                // string.
                holder.itemView.setTag(position + "");
                holder.itemView.setOnClickListener(this);
                ChildProjectHolder child = (ChildProjectHolder) holder;
                child.projectIcon.setImageResource(R.mipmap.office_buildings);
                child.projectName.setText(projects.get(position).getProjectname());
                if (!TextUtils.isEmpty(keyword)) {//关键字，匹配查看
                    // Names containing the no-data text are shown plain, without searching for the
                    // keyword.
                    if (projects.get(position).getProjectname().contains("暂无数据")) {
                        child.projectName.setText(projects.get(position).getProjectname());
                    } else {
                        highlightKeyword(child.projectName, projects.get(position).getProjectname());
                    }
                } else {
                    child.projectName.setText(projects.get(position).getProjectname());
                }
                String area = "";
                // Area is empty only when both province and city are null; otherwise they are
                // joined with a dash, e.g. province P and city C give P-C.
                if (projects.get(position).getProvince() == null
                        && projects.get(position).getCity() == null) {
                    area = "";
                } else {
                    area = projects.get(position).getProvince()
                            + "-" + projects.get(position).getCity();
                }
                child.provinceCity.setText(area);
            } else if (holder instanceof ParentProjectHolder) {
                holder.itemView.setTag(position + "");
                holder.itemView.setOnClickListener(this);
                ParentProjectHolder parent = (ParentProjectHolder) holder;
                if (!TextUtils.isEmpty(keyword)) {//关键字，匹配查看
                    if (projects.get(position).getUppjtitle().contains("暂无数据")) {
                        parent.uppProjectTitle.setText(projects.get(position).getUppjtitle());
                    } else {
                        highlightKeyword(parent.uppProjectTitle, projects.get(position).getUppjtitle());
                    }
                } else {
                    parent.uppProjectTitle.setText(projects.get(position).getUppjtitle());
                }
                // Sub-project views are rebuilt on every bind and get no click handler of their
                // own.
                bindChildren(parent.childContainer, projects.get(position).getUnderpj());
            }
        }
    }

    private void bindChildren(LinearLayout container, ArrayList<SearchProjectResult.SearchProject3> childs) {
        // For parent rows this never returns early, since getItemViewType gives that type only
        // when underpj has entries.
        if (childs == null || childs.size() <= 0) {
            return;
        }
        // Cleared first because a recycled parent row still holds the children of the project it
        // showed before; without this they would pile up.
        container.removeAllViews();
        for (int i = 0; i < childs.size(); i++) {
            SearchProjectResult.SearchProject3 child = childs.get(i);
            // Each sub-project reuses the no-child row layout, so it looks like a standalone
            // project row.
            View childView = View.inflate(context, R.layout.search_project_nochild, null);
            TextView projectName = (TextView) childView.findViewById(R.id.search_projectname_item);
            TextView provinceCity = (TextView) childView.findViewById(R.id.search_project_province);
            ImageView projectIcon = (ImageView) childView.findViewById(R.id.search_projectname_icon);
            projectIcon.setImageResource(R.mipmap.office_buildings);
            projectName.setText(child.getProjectname());
            String area = "";
            if (child.getProvince() == null
                    && child.getCity() == null) {
                area = "";
            } else {
                area = child.getProvince()
                        + "-" + child.getCity();
            }
            provinceCity.setText(area);
            container.addView(childView);
        }
    }

    /**
     * 高亮显示关键字
     */
    private void highlightKeyword(TextView raw, String content) {
        try {
            // Only the first occurrence is coloured; e.g. keyword ab in xaby colours indexes 1 to
            // 3.
            if (content.indexOf(keyword) != -1) {
                if (content.contains(keyword)) {
                    SpannableStringBuilder highLightContent = new SpannableStringBuilder(content);
                    highLightContent.setSpan(new ForegroundColorSpan(Color.parseColor
                                    ("#FF0000")), content.indexOf(keyword),
                            content.indexOf(keyword) + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    raw.setText(highLightContent);
                }
            } else {
                raw.setText(content);
            }
        } catch (Exception e) {
            // Any exception while building the span falls back to the plain text.
            raw.setText(content);
        }
    }

    @Override
    public int getItemCount() {
        // projects must be non-null; its size is read directly.
        return projects.size();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    class ParentProjectHolder extends RecyclerView.ViewHolder {
        private TextView uppProjectTitle;
        private LinearLayout childContainer;

        public ParentProjectHolder(View view) {
            super(view);
            uppProjectTitle = (TextView) view.findViewById(R.id.search_projectname_item);
            childContainer = (LinearLayout) view.findViewById(R.id.li_container);
        }
    }

    class ChildProjectHolder extends RecyclerView.ViewHolder {
        private ImageView projectIcon;
        private TextView projectName;//二级楼盘名称
        private TextView provinceCity;//省份城市名称

        public ChildProjectHolder(View view) {
            super(view);
            projectIcon = (ImageView) view.findViewById(R.id.search_projectname_icon);
            projectName = (TextView) view.findViewById(R.id.search_projectname_item);
            provinceCity = (TextView) view.findViewById(R.id.search_project_province);
        }
    }

    public interface OnProjectClickListener {
        void onProjectClick(View view, int position);
    }

    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            // Reports the position the row had when it was last bound.
            itemClickListener.onProjectClick(view, Integer.parseInt((String) view.getTag()));
        }
    }
}
