/*
 * Shows chosen business areas as removable rows. Each row displays the parent name and its own
 * name joined by "-", plus a close icon. A click on the close icon is wrapped in ChildClickWrapper
 * with the row position. convert casts each item to ExpandTabLevelInfo and passes it to fillItem.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.spaceagent.R;

/**
 * 空间-搜索-商圈Adapter
 */

public class SelectBusinessAdapter extends BaseRecyclerAdapter {

    public SelectBusinessAdapter() {
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        ExpandTabLevelInfo expandTabLevelInfo = (ExpandTabLevelInfo) item;
        fillItem(holder, expandTabLevelInfo, position);
    }

    public void fillItem(BaseViewHolder holder, ExpandTabLevelInfo expandTabLevelInfo, int position) {
        //title
        TextView tvTitle = ((TextView) holder.findView(R.id.tv_business_name));
        //close
        ImageView ivClose = ((ImageView) holder.findView(R.id.iv_filter_close));


        // If getParentLevelInfo returns null, the concatenation throws NullPointerException. The
        // catch swallows it, and any other exception from the getters, so the title keeps whatever
        // text the recycled view last had.
        try {
            tvTitle.setText(expandTabLevelInfo.getParentLevelInfo().getName() + "-" + expandTabLevelInfo.getName());
        } catch (Exception e) {
        }

        // A new wrapper is set on each bind so the reported position matches the current row.
        ivClose.setOnClickListener(new ChildClickWrapper(position));
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_select_business;
    }
}
