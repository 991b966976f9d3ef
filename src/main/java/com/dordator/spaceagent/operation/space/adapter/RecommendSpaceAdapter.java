/*
 * Renders recommended spaces into the shared search-result layout: cover image, name, district,
 * area with unit, project name and price. It hides the logo badge and fidelity text that the
 * layout also holds. Title style is reset to normal, non-bold dark text on every bind. The divider
 * under a row is hidden only for the last item, based on getDataCount from the base adapter.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelc.api.home.pojo.RecommendSpaceInfo;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.spaceagent.R;

import java.util.List;

/**
 * 空间适配器
 */
public class RecommendSpaceAdapter extends BaseRecyclerAdapter {


    /**
     * The raw list must hold RecommendSpaceInfo objects; any other element makes the cast in
     * convert throw ClassCastException.
     */
    public RecommendSpaceAdapter(List data) {
        super(data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        RecommendSpaceInfo model = (RecommendSpaceInfo) item;
        fillItem(holder, model, position);
    }

    public void fillItem(BaseViewHolder view, RecommendSpaceInfo item, int position) {
        LinearLayout ll_tag = ((LinearLayout) view.findView(R.id.ll_tag));
        LinearLayout ll_iv_space_search_logo = ((LinearLayout) view.findView(R.id.iv_space_search_logo_layout));
        RoundRectImageView riv_space_search_logo = ((RoundRectImageView) view.findView(R.id.iv_space_search_logo));
        //可信度
        TextView tv_space_search_fidelity = ((TextView) view.findView(R.id.tv_space_search_fidelity));
        //标题
        TextView tv_space_search_name = ((TextView) view.findView(R.id.tv_space_search_name));
        //项目名称
        TextView tv_space_search_subway = ((TextView) view.findView(R.id.tv_space_search_subway));
        //价格
        TextView tv_space_search_price = ((TextView) view.findView(R.id.tv_space_search_price));
        //价格单位
        TextView tv_space_search_price_unit = ((TextView) view.findView(R.id.tv_space_search_unit));
        View parting_line = view.findView(R.id.halving);
        //图片
        RoundRectImageView iv_space_search_head = ((RoundRectImageView) view.findView(R.id.iv_space_search_head));
        ImageView iv_space_search_label = ((ImageView) view.findView(R.id.iv_space_search_label));

        TextView tv_district = ((TextView) view.findView(R.id.tv_district));
        TextView tv_area_range = ((TextView) view.findView(R.id.tv_area_range));

        // The badge container is hidden on every bind because no recommended item uses it.
        ll_iv_space_search_logo.setVisibility(View.GONE);

        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), CommonUtils.identity(item.getLitpic()), iv_space_search_head, GlideImageLoader2.MIDDLE_PLACEHOLDER);
        tv_space_search_name.setText(item.getSpaceName());
        tv_space_search_name.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.sa_K333333));
        // Both the typeface and fake bold are reset, because either one alone can make the title
        // render bold.
        tv_space_search_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_space_search_name.getPaint().setFakeBoldText(false);
        // getPlace() must return an object; if it returns null, this line throws
        // NullPointerException.
        tv_district.setText(item.getPlace().getPlace2Name() + "-" + item.getPlace().getPlace3Name());
        // Area and unit are joined with no separator, so "120" and "m²" become "120m²".
        tv_area_range.setText(item.getArea() + item.getAreaUnit());

        tv_space_search_fidelity.setVisibility(View.GONE);
        tv_space_search_subway.setText(item.getProjectName());
        tv_space_search_price.setText(item.getPrice());
        tv_space_search_price_unit.setText(item.getPriceUnit());

        //去除灰色标识
        if (position == getDataCount() - 1) {
            parting_line.setVisibility(View.GONE);
        } else {
            parting_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_space_search;
    }
}
