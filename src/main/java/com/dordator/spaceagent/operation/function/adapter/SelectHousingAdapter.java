/*
 * Binds brochure house search results into selectable list rows. Each row shows a picture, title,
 * project, district, area, price, house number and the person who entered it, with a check box
 * that follows the bean's isCheck flag. setAllChecked writes one flag into every bean and redraws,
 * and a row click is handed to ChildClickWrapper with the row's position.
 */
package com.dordator.spaceagent.operation.function.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.function.pojo.BrochureSSpaceInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.SpaceOptions;

public class SelectHousingAdapter extends BaseRecyclerAdapter<BrochureSSpaceInfo> {

    /**
     * Last value passed to setAllChecked; nothing here updates it when single rows change.
     */
    private boolean allChecked;

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_select_housing;
    }

    @Override
    public void convert(BaseViewHolder holder, BrochureSSpaceInfo bean, int position) {
        bindItem(holder, bean, position);

    }

    public boolean getAllChecked() {
        return allChecked;
    }

    /**
     * Sets isCheck on every item in mDatas to the given value, then redraws all rows so the check
     * boxes follow.
     */
    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        if(allChecked){
            for(int i=0;i<mDatas.size();i++){
                mDatas.get(i).setIsCheck(true);
            }
        }else {
            for(int i=0;i<mDatas.size();i++) {
                mDatas.get(i).setIsCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    public void bindItem(BaseViewHolder holder, BrochureSSpaceInfo bean, int position) {
        CheckBox ivCheck = holder.findView(R.id.iv_check);
        LinearLayout llSelectHousing= holder.findView(R.id.ll_select_housing);
        LinearLayout llTag= holder.findView(R.id.ll_tag);
        LinearLayout llSearchLogo = holder.findView(R.id.iv_space_search_logo_layout);
        RoundRectImageView iv_space_search_logo = holder.findView(R.id.iv_space_search_logo); // 图片标签
        TextView tv_space_search_fidelity = holder.findView(R.id.tv_space_search_fidelity);
        TextView tvSpaceSearchName = holder.findView(R.id.tv_space_search_name);
        TextView tvSpaceSearchSubway = holder.findView(R.id.tv_space_search_subway);
        TextView tvSpaceSearchPrice = holder.findView(R.id.tv_space_search_price);
        TextView tvSpaceSearchPriceunit = holder.findView(R.id.tv_space_search_unit);
        RoundRectImageView iv_space_search_head = holder.findView(R.id.iv_space_search_head);// 房源图片

        ImageView iv_space_search_space_label = holder.findView(R.id.iv_space_search_label); // 保真图片标签

        TextView tv_district = holder.findView(R.id.tv_district);
        TextView tv_area_range = holder.findView(R.id.tv_area_range);


        // Visibility is set on every bind so a recycled view never keeps an earlier item's state:
        // the logo block and the fidelity text are hidden, and the subway text and tag row are
        // shown.
        llSearchLogo.setVisibility(View.GONE);

        tvSpaceSearchSubway.setVisibility(View.VISIBLE);
        llTag.setVisibility(View.VISIBLE);

        TextView tv_truename = holder.findView(R.id.tv_truename);
        TextView tvBorkerid = holder.findView(R.id.tv_brokerid);

        // Corner radius comes from dimension x6, converted from a float pixel size to an int by
        // truncation.
        iv_space_search_head.setRadius((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.x6));
        // The picture URL is passed through SpaceOptions.keepText before loading, with the small
        // placeholder from GlideImageLoader2.
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), SpaceOptions.keepText(bean.getLitpic()), iv_space_search_head, GlideImageLoader2.SMALL_PLACEHOLDER);
        tvSpaceSearchName.setText(bean.getTitle());
        tv_district.setText(bean.getWeizhi());
        tv_area_range.setText(bean.getArea()+"m²");

        tv_space_search_fidelity.setVisibility(View.GONE);

        // The view named for the subway shows the project name here.
        tvSpaceSearchSubway.setText(bean.getProjectname());

        tvSpaceSearchPrice.setText(bean.getPrice());
        tvSpaceSearchPriceunit.setText(bean.getPriceUnit());

        tvBorkerid.setText("房源编号  "+bean.getBrokerid());//这里需要加上“房源编号”
        tv_truename.setText("录入人："+bean.getTruename());

        // The checked state is read from the bean on each bind, so setAllChecked only has to
        // change the beans and redraw.
        ivCheck.setChecked(bean.isCheck());

        // A click on the whole row goes through ChildClickWrapper with this row's position.
        llSelectHousing.setOnClickListener(new ChildClickWrapper(position));
    }




}
