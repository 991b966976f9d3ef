/*
 * Shows facilities as an icon plus a name for each FacilityBean. A status of 1 picks the "show"
 * image and dark text; any other status picks the "not show" image and lighter grey text. convert
 * casts each item and calls fillItem, and all images load through Glide with the Context passed to
 * the constructor.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelc.api.home.pojo.FacilityBean;
import com.dordator.spaceagent.R;

import java.util.List;

/**
 * 配套设施适配器
 */
public class FacilityCostAdapter extends BaseRecyclerAdapter {

    private Context context;

    public FacilityCostAdapter(Context context, List<FacilityBean> data) {
        super(data);
        // Glide requests and color lookups in fillItem depend on this Context, so it has to stay
        // valid while rows are being bound.
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        FacilityBean facilityBean = (FacilityBean) item;

        fillItem(holder, facilityBean, position);
    }

    public void fillItem(BaseViewHolder holder, FacilityBean facilityBean, int position) {
        //设施图标
        ImageView ivDetailCost = ((ImageView) holder.findView(R.id.iv_detail_cost));
        //设施名称
        TextView tvDetailCost = ((TextView) holder.findView(R.id.tv_detail_cost));

        tvDetailCost.setText(facilityBean.getName());
        //status=1有，status=0没有
        if (facilityBean.getStatus() == 1) {
            Glide.with(context).load(facilityBean.getShowImage()).into(ivDetailCost);
            tvDetailCost.setTextColor(context.getResources().getColor(R.color.sa_K333333));
        } else {
            Glide.with(context).load(facilityBean.getNotShowImage()).into(ivDetailCost);
            tvDetailCost.setTextColor(context.getResources().getColor(R.color.sa_K999999));
        }
        // A non-empty img issues a second Glide load into the same ImageView. Glide cancels the
        // earlier request on that view, so img replaces the status-based icon, while the text
        // color still follows status.
        if (!TextUtils.isEmpty(facilityBean.getImg())) {
            Glide.with(context).load(facilityBean.getImg()).into(ivDetailCost);
        }
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_detail_cost;
    }
}
