/*
 * Binds each ConditionKeyValue to a brand filter cell in one of two ways: a value of "0" shows the
 * text view tv_default_brand, and any other value loads a logo into a rounded image view. The logo
 * comes from the item's show field, turned into an absolute URL, with a small placeholder while it
 * loads. convert casts each item and passes it to bindBrand, and every row uses one fixed layout.
 */
package com.dordator.housing.common.widgets.expandTab.adapter;

import android.view.View;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;
import com.dordator.housing.common.utils.CommonUtils;

import java.util.List;

/**
 *
 * 描述：品牌 筛选 适配器
 */
public class BrandFilterAdapter extends BaseRecyclerAdapter {
    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        // The cast assumes every element of the list passed to the constructor is a
        // ConditionKeyValue; any other type throws ClassCastException here.
        ConditionKeyValue keyValue = (ConditionKeyValue) item;
        bindBrand(holder, keyValue, position);
    }


    /**
     * The view-type argument is ignored, so every row inflates the same brand layout.
     */
    @Override
    public int getMItemLayoutId(int edu) {
        return R.layout.c_expand_tab_item_brand;
    }

    public BrandFilterAdapter(List datas) {
        super(datas);
    }

    public void bindBrand(BaseViewHolder holder, ConditionKeyValue keyValue, int position) {

        TextView mTvDefaultBrand = (TextView) holder.findView(R.id.tv_default_brand);
        RoundRectImageView mIvBrand = (RoundRectImageView) holder.findView(R.id.iv_brand);
        // getValue() must be non-null, since equals is called on it. Both branches set both views'
        // visibility because holders are reused and would otherwise keep the previous row's state.
        if (keyValue.getValue().equals("0")) {
            mTvDefaultBrand.setVisibility(View.VISIBLE);
            mIvBrand.setVisibility(View.GONE);

        }
        else {
            mTvDefaultBrand.setVisibility(View.GONE);
            // The dimension is resolved to pixels and truncated to int before being applied as the
            // corner radius.
            mIvBrand.setRadius((int)BaseApplication.getInstance().getResources().getDimension(R.dimen.x6));
            mIvBrand.setVisibility(View.VISIBLE);
            // The image URL is the show field passed through CommonUtils.toAbsoluteImageUrl, not
            // the value field tested above.
            GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), CommonUtils.toAbsoluteImageUrl(keyValue.getShow()), mIvBrand, GlideImageLoader2.SMALL_PLACEHOLDER);

        }


    }
}
