/*
 * Binds each ExpandTabLevelInfo to a row that shows its name and a delete icon. The icon's click
 * goes through a ChildClickWrapper built with the row's position.
 */
package com.dordator.housing.common.widgets.universalitem.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;

public class SelectRegionAdapter extends BaseRecyclerAdapter<ExpandTabLevelInfo> {

    @Override
    public void convert(BaseViewHolder holder, ExpandTabLevelInfo data, int position) {
        TextView view = holder.findView(R.id.tv_select_region);
        ImageView imageView = holder.findView(R.id.iv_select_region_delete);
        view.setText(data.getName());
        imageView.setOnClickListener(new ChildClickWrapper(position));
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        // Every row uses the same layout, whatever the view type.
        return R.layout.c_item_select_region;
    }
}
