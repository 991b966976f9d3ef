/*
 * Binds the broker's own listings: title, district, area, project name, price and cover image. It
 * then uses auditStatus and the parsed clinch value to decide which of the refresh button, edit
 * button, audit or refuse badge and status label appear. The audit switch runs first and the
 * clinch switch runs last, so the refresh-button visibility from the clinch switch overrides what
 * the audit switch set. Clicks on edit, refresh and the refuse badge are wrapped in
 * ChildClickWrapper with the row position.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.space.pojo.BrokersMySpaceListInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.SpaceOptions;

/**
 * 我的房源适配器
 */

public class MyHousingAdapter extends BaseRecyclerAdapter {
    public MyHousingAdapter() {
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        BrokersMySpaceListInfo model = (BrokersMySpaceListInfo) item;
        fillItem(holder, model, position);
    }

    public void fillItem(BaseViewHolder view, BrokersMySpaceListInfo item, int position) {
        LinearLayout ll_tag = ((LinearLayout) view.findView(R.id.ll_tag));
        LinearLayout ll_iv_space_search_logo = ((LinearLayout) view.findView(R.id.iv_space_search_logo_layout));
        RoundRectImageView riv_space_search_logo = ((RoundRectImageView) view.findView(R.id.iv_space_search_logo));
        TextView tv_space_search_fidelity = ((TextView) view.findView(R.id.tv_space_search_fidelity));
        TextView tv_space_search_name = ((TextView) view.findView(R.id.tv_space_search_name));
        TextView tv_space_search_subway = ((TextView) view.findView(R.id.tv_space_search_subway));
        TextView tv_space_search_price = ((TextView) view.findView(R.id.tv_space_search_price));
        TextView tv_space_search_price_unit = ((TextView) view.findView(R.id.tv_space_search_unit));
        RoundRectImageView iv_space_search_head = ((RoundRectImageView) view.findView(R.id.iv_space_search_head));
        TextView tv_district = ((TextView) view.findView(R.id.tv_district));
        TextView tv_area_range = ((TextView) view.findView(R.id.tv_area_range));
        TextView tv_my_housing_refresh = ((TextView) view.findView(R.id.tv_my_housing_refresh));
        TextView tv_my_housing_edit = ((TextView) view.findView(R.id.tv_my_housing_edit));
        TextView tv_clinch = ((TextView) view.findView(R.id.tv_clinch));

        tv_space_search_name.setText(item.getTitle());
        //失效房源：标题加删除线并置灰
        if (NumberUtils.parseIntSafe(item.getClinch()) == 4) {
            tv_space_search_name.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_space_search_name.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.sa_Kb3b3b3));
        } else {
            tv_space_search_name.setPaintFlags(tv_space_search_name.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            tv_space_search_name.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.sa_K0A091B));
        }
        // The tag row is forced visible on every bind.
        ll_tag.setVisibility(View.VISIBLE);
        tv_district.setText(item.getPlace2Name() + "-" + item.getPlace3Name());
        tv_area_range.setText(item.getArea() + "m²");

        tv_space_search_fidelity.setVisibility(View.GONE);
        tv_space_search_subway.setText(item.getProjectTitle());
        tv_space_search_price.setText(item.getPrice());
        tv_space_search_price_unit.setText(item.getPriceUnit());
        iv_space_search_head.setRadius((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x4));
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), SpaceOptions.keepText(item.getLitpic()), iv_space_search_head, GlideImageLoader2.SMALL_PLACEHOLDER);

        riv_space_search_logo.setRadius((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x4));
        // auditStatus 1 shows refresh and hides the badge. Status 2 hides the badge for clinch 4;
        // otherwise it shows a non-clickable audit badge. Status 3 shows the clickable refuse
        // badge. Any other value leaves the badge views as the recycled row had them.
        switch (item.getAuditStatus()) {
            case 1:
                tv_my_housing_refresh.setVisibility(View.VISIBLE);
                ll_iv_space_search_logo.setVisibility(View.GONE);
                break;
            case 2:
                if (NumberUtils.parseIntSafe(item.getClinch()) == 4) {
                    tv_my_housing_refresh.setVisibility(View.VISIBLE);
                    ll_iv_space_search_logo.setVisibility(View.GONE);
                } else {
                    tv_my_housing_refresh.setVisibility(View.GONE);
                    GlideImageLoader2.getInstance().loadResource(BaseApplication.getInstance(), R.mipmap.sa_audit, riv_space_search_logo);
                    ll_iv_space_search_logo.setVisibility(View.VISIBLE);
                    // The listener is cleared so that a recycled row that last showed the refuse
                    // badge does not stay clickable.
                    ll_iv_space_search_logo.setOnClickListener(null);
                }
                break;
            case 3:
                // The refuse badge is the only badge state that reports clicks.
                ll_iv_space_search_logo.setOnClickListener(new ChildClickWrapper(position));
                GlideImageLoader2.getInstance().loadResource(BaseApplication.getInstance(), R.mipmap.sa_refuse, riv_space_search_logo);
                tv_my_housing_refresh.setVisibility(View.GONE);
                ll_iv_space_search_logo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // This switch has the final say on the refresh button. Example: auditStatus 1 with clinch
        // 1 first shows refresh in the audit switch, then this switch hides it, shows the "成交"
        // label and hides edit. Any clinch value outside 0, 1, 2 and 4 falls into default, which
        // shows both refresh and edit and hides the label.
        switch (NumberUtils.parseIntSafe(item.getClinch())) {
            case 0:
                tv_clinch.setVisibility(View.GONE);
                tv_my_housing_refresh.setVisibility(View.GONE);
                tv_my_housing_edit.setVisibility(View.VISIBLE);
                break;
            //已成交
            case 1:
            // Clinch values 1 and 2 share the closed-deal rendering, in which the listing cannot
            // be edited.
            case 2:
                tv_my_housing_refresh.setVisibility(View.GONE);
                tv_clinch.setText("成交");
                tv_clinch.setBackgroundResource(R.drawable.sa_shape_fill_80dfee_angle_4);
                tv_clinch.setVisibility(View.VISIBLE);
                tv_my_housing_edit.setVisibility(View.GONE);
                break;
            //失效
            case 4:
                // An invalid listing still keeps the edit button; only refresh is hidden.
                tv_my_housing_refresh.setVisibility(View.GONE);
                tv_my_housing_edit.setVisibility(View.VISIBLE);
                tv_clinch.setText("无效");
                tv_clinch.setBackgroundResource(R.drawable.sa_shape_fill_cccccc_angle_4);
                tv_clinch.setVisibility(View.VISIBLE);
                break;
            default:
                tv_clinch.setVisibility(View.GONE);
                tv_my_housing_refresh.setVisibility(View.VISIBLE);
                tv_my_housing_edit.setVisibility(View.VISIBLE);
                break;
        }
        // Listeners are set again on each bind so the wrapped position matches the row this view
        // now shows.
        tv_my_housing_edit.setOnClickListener(new ChildClickWrapper(position));
        tv_my_housing_refresh.setOnClickListener(new ChildClickWrapper(position));
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_my_housing;
    }
}
