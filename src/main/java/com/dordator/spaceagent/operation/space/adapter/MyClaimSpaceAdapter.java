/*
 * Fills a claimed-space card from a MyClaimSpaceInfo: a rounded thumbnail loaded through Glide,
 * then the title, area-and-trade text, area with an m² suffix, metro line, price and price unit.
 * The tag row is made visible and the fidelity label hidden on every bind. Recycled cards
 * therefore never carry over a different state for those two views.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.space.pojo.MyClaimSpaceInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.SpaceOptions;

public class MyClaimSpaceAdapter extends BaseRecyclerAdapter {

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_my_claim_space;
    }

    @Override
    public void convert(BaseViewHolder holder, Object object, int position) {
        bindClaim(holder, (MyClaimSpaceInfo)object,position);
    }

    public void bindClaim(BaseViewHolder holder, MyClaimSpaceInfo myClaimSpaceInfo, int position) {

        LinearLayout ll_h = (LinearLayout) holder.findView(R.id.ll_tag);
        LinearLayout iv_space_search_logo_layout = (LinearLayout) holder.findView(R.id.iv_space_search_logo_layout);
        RoundRectImageView iv_space_search_logo = (RoundRectImageView) holder.findView(R.id.iv_space_search_logo);
        TextView tv_space_search_fidelity = (TextView) holder.findView(R.id.tv_space_search_fidelity);
        TextView tv_space_search_name = (TextView) holder.findView(R.id.tv_space_search_name);
        TextView tv_space_search_subway = (TextView) holder.findView(R.id.tv_space_search_subway);
        TextView tv_space_search_price = (TextView) holder.findView(R.id.tv_space_search_price);
        TextView tv_space_search_unit = (TextView) holder.findView(R.id.tv_space_search_unit);
        RoundRectImageView iv_space_search_head = (RoundRectImageView) holder.findView(R.id.iv_space_search_head);
        ImageView iv_space_search_label = (ImageView) holder.findView(R.id.iv_space_search_label);
        TextView tv_district = (TextView) holder.findView(R.id.tv_district);
        TextView tv_area_range = (TextView) holder.findView(R.id.tv_area_range);

        ll_h.setVisibility(View.VISIBLE);
        // The corner radius comes from the x4 dimension, cut to whole pixels by the cast.
        iv_space_search_head.setRadius((int)BaseApplication.getInstance().getResources().getDimension(R.dimen.x4));
        // The picture address goes through SpaceOptions.keepText before loading, and a small
        // placeholder is supplied for the load.
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), SpaceOptions.keepText(myClaimSpaceInfo.getPic()), iv_space_search_head, GlideImageLoader2.SMALL_PLACEHOLDER);

        tv_space_search_name.setText(myClaimSpaceInfo.getSpaceTitle());
        tv_district.setText(myClaimSpaceInfo.getAreaTrade());
        // getArea is joined with the unit, so an area of 120 shows as "120m²".
        tv_area_range.setText(myClaimSpaceInfo.getArea() + "m²");
        tv_space_search_subway.setText(myClaimSpaceInfo.getMetro());
        tv_space_search_price.setText(myClaimSpaceInfo.getPrice());
        // Price and its unit go to separate views; the number is shown exactly as getPrice returns
        // it.
        tv_space_search_unit.setText(myClaimSpaceInfo.getPriceUnit());
        tv_space_search_fidelity.setVisibility(View.GONE);
    }

}
