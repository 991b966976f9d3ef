/*
 * Drives the header row of a search filter. Each ConditionKeyValue's show text becomes a tab
 * title, and the tab at selectedPosition gets the selected text colour plus a visible underline
 * view. convert casts each item and passes it to bindFilter. setSelectedPosition stores the index
 * and redraws all items, and NO_SELECTION (-1, also the starting value) highlights none.
 */
package com.dordator.housing.common.widgets.expandTab.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;

import java.util.List;

/**
 *
 * 描述：搜索 筛选 Tab 表头 适配器
 */
public class SearchFilterAdapter extends BaseRecyclerAdapter {
    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        ConditionKeyValue keyValue = (ConditionKeyValue) item;
        bindFilter(holder, keyValue, position);

    }




    /** 选中的位置*/
    private int selectedPosition = -1;
    /** 不选中状态 */
    public static final int NO_SELECTION = -1;
    /**
     * 第一个选项
     */
    public static final int POSITION_FIRST = 0;

    public SearchFilterAdapter(List datas) {
        super(datas);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The index is not checked against the list size; one past the end leaves every tab
     * unselected.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }


    /**
     * Every tab uses the same header layout, whatever view type is requested.
     */
    @Override
    public int getMItemLayoutId(int edu) {
        return R.layout.c_expand_tab_item_search_filter;
    }


    public void bindFilter(BaseViewHolder holder, ConditionKeyValue keyValue, int position) {
        TextView mTvTitle = (TextView) holder.findView(R.id.tv_title);
        View mVLine = holder.findView(R.id.v_line);

        mTvTitle.setText(keyValue.getShow());
        // item 变色
        if (selectedPosition == position) {
            mTvTitle.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),R.color.k_selected_color));
            mVLine.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(),R.color.k_K333333));
            // INVISIBLE rather than GONE keeps the underline's space, so a title does not shift
            // when its selection changes.
            mVLine.setVisibility(View.INVISIBLE);
        }
    }
}
