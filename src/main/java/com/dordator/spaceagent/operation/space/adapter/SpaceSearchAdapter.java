/*
 * Binds each ProjectInfo row of a search result list into the sa_item_space_search layout. convert
 * casts every item to ProjectInfo and hands it to bindItem. bindItem looks up the row's views and
 * fills the subway or title line, the area range and the price according to searchType. It then
 * fills the fields that every row shares: name, fidelity label, district, the tv_clinch marker and
 * the cover image. searchType and searchParameter are adapter-wide state set through the setters
 * and read on every bind, so a change reaches only rows bound after it.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelc.api.home.pojo.ProjectInfo;
import com.dordator.modelc.api.home.pojo.SearchApiParameter;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.spaceagent.R;

import java.util.List;

/**
 * 商业圈搜索列表数据适配器
 *
 */

public class SpaceSearchAdapter extends BaseRecyclerAdapter {

    /**
     * Chooses the branch in bindItem: 12 and 15 share one branch, 1 has its own, and any other
     * value fills only the shared fields below the switch.
     */
    private int searchType;//记录传过来的参数
    /**
     * Compared with searchParameter.getYixiang() to choose the rent price getters; any other value
     * takes the sale-side getters.
     */
    public static final int MODE_RENT = 1;//出租
    public static final int SORT_DEFAULT = 1;//默认
    public static final int SORT_PRICE = 2;//价新排序


    public static final int FILTER_ALL = 2;


    public static final int MODE_SALE = 1;//出售


    public static final int SORT_NONE = 0;//初始状态
    public static final int FILTER_DEFAULT = 1;//默认过滤条件

    /**
     * Both searchType branches read getYixiang() from this, so it must be set before rows of type
     * 12, 15 or 1 are bound.
     */
    private SearchApiParameter searchParameter;

    public SpaceSearchAdapter(List dataList) {
        super(dataList);
    }
    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        // Every list item is expected to be a ProjectInfo; any other type fails this cast.
        bindItem(holder, (ProjectInfo) data, position);
    }
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
    public void setSearchParameter(SearchApiParameter searchParameter) {
        this.searchParameter = searchParameter;
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_space_search;
    }

    public void bindItem(BaseViewHolder holder, ProjectInfo sellBlocksInfo, int position) {
        LinearLayout ll_tag = (LinearLayout) holder.findView(R.id.ll_tag);
        LinearLayout iv_space_search_logo_layout = (LinearLayout) holder.findView(R.id.iv_space_search_logo_layout);
        RoundRectImageView iv_space_search_logo = (RoundRectImageView) holder.findView(R.id.iv_space_search_logo);
        TextView tv_space_search_fidelity = (TextView) holder.findView(R.id.tv_space_search_fidelity);
        TextView tv_space_search_name = (TextView) holder.findView(R.id.tv_space_search_name);
        TextView tv_space_search_subway = (TextView) holder.findView(R.id.tv_space_search_subway);
        TextView tv_space_search_price = (TextView) holder.findView(R.id.tv_space_search_price);
        TextView tv_space_search_unit = (TextView) holder.findView(R.id.tv_space_search_unit);
        RoundRectImageView iv_space_search_head = (RoundRectImageView) holder.findView(R.id.iv_space_search_head);
        ImageView iv_label = (ImageView) holder.findView(R.id.iv_space_search_label);
        TextView tv_clinch = (TextView) holder.findView(R.id.tv_clinch);
        TextView tv_district = (TextView) holder.findView(R.id.tv_district);

        TextView tv_area_range = (TextView) holder.findView(R.id.tv_area_range);

        // The logo block is set to gone here, in both branches and again at the end of bindItem,
        // so every row shows it hidden.
        iv_space_search_logo_layout.setVisibility(View.GONE);


        // Reset to visible because a recycled row may have been hidden by the empty-metro case of
        // type 1.
        tv_space_search_subway.setVisibility(View.VISIBLE);


        switch (searchType) {
            case 12:
            case 15:

                // Types 12 and 15 use the subway line for the project title and show a single area
                // value, e.g. "120" becomes "120m²"; an empty area hides the range view.
                tv_space_search_subway.setText(sellBlocksInfo.getProjectTitle());
                if(TextUtils.isEmpty(sellBlocksInfo.getArea())){
                    tv_area_range.setVisibility(View.GONE);
                }else {
                    tv_area_range.setVisibility(View.VISIBLE);
                    tv_area_range.setText(sellBlocksInfo.getArea()+"m\u00B2");
                }
                ll_tag.setVisibility(View.VISIBLE);
                iv_space_search_logo_layout.setVisibility(View.GONE);

                // Rent mode shows getPrice(), any other mode getTruePrice(); the unit comes from
                // getPriceUnit() in both cases.
                if (searchParameter.getYixiang() == MODE_RENT) {
                    tv_space_search_price.setText(sellBlocksInfo.getPrice());
                } else {
                    tv_space_search_price.setText(sellBlocksInfo.getTruePrice());
                }
                tv_space_search_unit.setText(sellBlocksInfo.getPriceUnit());
                break;
            case 1:
                // The metro line shows only when both line and station names are present, e.g.
                // line "L2", station "S" and distance 300 give "距离L2[S]约300米"; otherwise the view
                // is hidden.
                if (TextUtils.isEmpty(sellBlocksInfo.getLineNumName()) || TextUtils.isEmpty(sellBlocksInfo.getMetroStationName())) {
                    tv_space_search_subway.setVisibility(View.GONE);
                } else {
                    tv_space_search_subway.setText("距离" + sellBlocksInfo.getLineNumName() + "[" + sellBlocksInfo.getMetroStationName() + "]约" + sellBlocksInfo.getDistanceInfo() + "米");
                }
                // Starts from "min-max" and then narrows it: min 50 and max 200 give "50-200m²",
                // an empty min gives "200m²", an empty max gives "50m²", and with both empty the
                // view is hidden below.
                tv_area_range.setText(sellBlocksInfo.getMinArea() + "-" + sellBlocksInfo.getMaxArea() + "m\u00B2");
                if (TextUtils.isEmpty(sellBlocksInfo.getMinArea())) {
                    tv_area_range.setText(sellBlocksInfo.getMaxArea() + "m\u00B2");
                }
                if (TextUtils.isEmpty(sellBlocksInfo.getMaxArea())) {
                    tv_area_range.setText(sellBlocksInfo.getMinArea() + "m\u00B2");
                }
                if(TextUtils.isEmpty(sellBlocksInfo.getMinArea()) && TextUtils.isEmpty(sellBlocksInfo.getMaxArea())){
                    tv_area_range.setVisibility(View.GONE);
                }else {
                    tv_area_range.setVisibility(View.VISIBLE);
                }

                // Type 1 takes price and unit from separate rent and sale fields, unlike types 12
                // and 15, which share one unit field.
                if (searchParameter.getYixiang() == MODE_RENT) {
                    tv_space_search_price.setText(sellBlocksInfo.getRentPrice());
                    tv_space_search_unit.setText(sellBlocksInfo.getRentPriceUnit());
                } else {
                    tv_space_search_price.setText(sellBlocksInfo.getSellPrice());
                    tv_space_search_unit.setText(sellBlocksInfo.getSellPriceUnit());
                }
                ll_tag.setVisibility(View.VISIBLE);
                iv_space_search_logo_layout.setVisibility(View.GONE);
                break;
        }

        tv_space_search_name.setText(sellBlocksInfo.getTitle());
        // Only an isEntertained value of exactly 1 shows the label; any other value hides it.
        if (sellBlocksInfo.getIsEntertained() == 1) {
            tv_space_search_fidelity.setVisibility(View.VISIBLE);
            tv_space_search_fidelity.setText("销控保真");
        } else {
            tv_space_search_fidelity.setVisibility(View.GONE);
        }
        // Joins the two place names with a dash, e.g. "A" and "B" give "A-B"; by Java string
        // concatenation a null name prints as "null".
        tv_district.setText(sellBlocksInfo.getPlace2Name()+"-"+sellBlocksInfo.getPlace3Name());
        // The tv_clinch marker shows only when getIsNew() is 1.
        if(sellBlocksInfo.getIsNew()==1){
            tv_clinch.setVisibility(View.VISIBLE);
        }else {
            tv_clinch.setVisibility(View.GONE);
        }

        // The corner radius is the x4 dimension in pixels, truncated to int. The cover loads into
        // the head view with k_image_default_bg_middle as its placeholder.
        iv_space_search_head.setRadius((int) (BaseApplication.getInstance().getResources().getDimension(R.dimen.x4)));
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), CommonUtils.identity(sellBlocksInfo.getLitpic()),
                iv_space_search_head, R.mipmap.k_image_default_bg_middle);

        iv_space_search_logo_layout.setVisibility(View.GONE);
    }
}
