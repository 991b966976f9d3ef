/*
 * Fills one ListView row per project from a list held by ListBaseAdapter, reusing rows through a
 * ProjectHolder stored in the view tag. Most fields are copied straight from the entry. The price
 * unit depends on the two mode fields together with the entry's pricetype. The credit label,
 * subway and distance lines show only when their data is present. setPriceMode and setSpaceStyle
 * change how every row is drawn, so they notify the list at once.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.ProjectListResult;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.NumberParser;

import java.util.List;

/**
 * 项目列表（ListView）：图片、项目名、地址、空间数、价格与单位、信用标签、地铁、距离。
 * Written from its caller (SpaceSearchActivity): priceMode is the searched space type (1 写字楼, 2 厂房,
 * 15 商铺; the price unit shows for 写字楼 and 厂房), spaceStyle the rent/sale filter (2 出售 shows 万元,
 * otherwise the project's pricetype picks 元/㎡/天 or 万元).
 */
public class ProjectListAdapter extends ListBaseAdapter<ProjectListResult.BodyEntity> {
    /**
     * Read on every getView call, so a change applies to all rows at the next redraw.
     */
    private int priceMode;
    private int spaceStyle;

    public ProjectListAdapter(List<ProjectListResult.BodyEntity> projects, Context context, int priceMode, int spaceStyle) {
        super(projects, context);
        this.priceMode = priceMode;
        this.spaceStyle = spaceStyle;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
        notifyDataSetChanged();
    }

    public void setSpaceStyle(int spaceStyle) {
        this.spaceStyle = spaceStyle;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ProjectHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_project_list, parent, false);
            holder = new ProjectHolder();
            holder.image = (ImageView) view.findViewById(R.id.item_project_list_img);
            holder.title = (TextView) view.findViewById(R.id.item_project_list_title);
            holder.posName = (TextView) view.findViewById(R.id.item_project_list_posname);
            holder.spaceNum = (TextView) view.findViewById(R.id.item_project_list_space_num);
            holder.price = (TextView) view.findViewById(R.id.item_project_list_price);
            holder.priceUnit = (TextView) view.findViewById(R.id.item_project_list_price_unit);
            holder.label = (TextView) view.findViewById(R.id.item_project_list_label);
            holder.subway = (TextView) view.findViewById(R.id.item_project_list_subway);
            holder.distance = (TextView) view.findViewById(R.id.item_project_list_distance);
            view.setTag(holder);
        } else {
            holder = (ProjectHolder) view.getTag();
        }
        ProjectListResult.BodyEntity project = items.get(position);
        // A failed picture load falls back to project_default_pic.
        Glide.with(context).load(KeyboardUtils.getImageUrl(project.getLitpic())).error(R.mipmap.project_default_pic).into(holder.image);
        holder.title.setText(project.getTitle());
        holder.posName.setText(project.getPosname());
        // For example, space_num 8 shows "8个空间".
        holder.spaceNum.setText(project.getSpace_num() + "个空间");
        holder.price.setText(project.getSpacePrice());
        // Any other priceMode hides the unit entirely.
        if (priceMode == 1 || priceMode == 2) {
            holder.priceUnit.setVisibility(View.VISIBLE);
            // Either condition gives 万元. For example, spaceStyle 2 with pricetype "1" still shows
            // 万元. With spaceStyle 1, pricetype "1" shows 元/㎡/天 and pricetype "3" shows 万元.
            if (spaceStyle == 2 || NumberParser.parseInt(project.getPricetype()) != 1) {
                holder.priceUnit.setText("万元");
            } else {
                holder.priceUnit.setText("元/㎡/天");
            }
        } else {
            holder.priceUnit.setVisibility(View.GONE);
        }
        // The label shows only when havecreditkj parses to 1.
        holder.label.setVisibility(NumberParser.parseInt(project.getHavecreditkj()) == 1 ? View.VISIBLE : View.GONE);
        // Each optional line sets its visibility both ways because a reused row may still show the
        // previous project's text.
        if (!TextUtils.isEmpty(project.getSubwayinfo())) {
            holder.subway.setVisibility(View.VISIBLE);
            holder.subway.setText(project.getSubwayinfo());
        } else {
            holder.subway.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(project.getDistancefromnow())) {
            holder.distance.setVisibility(View.VISIBLE);
            holder.distance.setText(project.getDistancefromnow());
        } else {
            holder.distance.setVisibility(View.GONE);
        }
        return view;
    }

    static class ProjectHolder {
        ImageView image;
        TextView title;
        TextView posName;
        TextView spaceNum;
        TextView price;
        TextView priceUnit;
        TextView label;
        TextView subway;
        TextView distance;
    }
}
