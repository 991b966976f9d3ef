/*
 * Renders one row of an expandable-tab filter list. Each row shows the name of an
 * ExpandTabLevelInfo and is colored by that item's own selected flag; when the adapter is built
 * with displayStyle LEVEL_TWO, the adapter's selectedPosition also affects the colors. The base
 * adapter calls convert for each bound row, which casts the item and passes it to fillItem, and
 * getMItemLayoutId supplies the row layout. setSelectedPosition and every item-list mutator call
 * notifyDataSetChanged, so visible rows are rebound with the new state.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.spaceagent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选line item适配器
 */
public class ExpandTabFilterAdapter extends BaseRecyclerAdapter {

    /**
     * Row index that gets the position highlight in LEVEL_TWO style. Positions start at 0, so the
     * starting value -1 matches no row until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    /**
     * This list is a different field from the list handed to the constructor's super call.
     * setItems replaces it, addItem and the remove methods change it, and getItems returns it.
     */
    private List<ExpandTabLevelInfo> items = new ArrayList<ExpandTabLevelInfo>();

    //等级0
    public static final int LEVEL_ZERO = 0;
    //等级1
    public static final int LEVEL_ONE = 1;
    //等级2
    public static final int LEVEL_TWO = 2;
    //等级3
    public static final int LEVEL_THREE = 3;
    //需要显示的等级
    private int displayStyle;

    /**
     * displayStyle is fixed for the adapter's lifetime. In fillItem only LEVEL_TWO changes row
     * backgrounds; every other style leaves the background untouched.
     */
    public ExpandTabFilterAdapter(List<ExpandTabLevelInfo> data, int displayStyle) {
        super(data);
        this.displayStyle = displayStyle;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        ExpandTabLevelInfo expandTabLevelInfo = (ExpandTabLevelInfo) item;

        fillItem(holder, expandTabLevelInfo, position);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Storing the index alone would not repaint anything. The full notify rebinds every visible
     * row, so the previously highlighted row is reset and the new one is painted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setItems(List<ExpandTabLevelInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<ExpandTabLevelInfo> getItems() {
        return items;
    }

    @SuppressWarnings("unused")
    public void addItem(ExpandTabLevelInfo item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void removeItem(ExpandTabLevelInfo item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void removeItemAt(int position) {
        // remove(int) removes by index, not by object; an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        items.remove(position);
        notifyDataSetChanged();
    }

    public void fillItem(BaseViewHolder holder, ExpandTabLevelInfo expandTabLevelInfo, int position) {
        //筛选条件
        TextView tvTitle = ((TextView) holder.findView(R.id.tv_title));
        View vLine = holder.findView(R.id.v_line);
        tvTitle.setText(expandTabLevelInfo.getName());

        // The item's own selected flag is checked first. A selected item always gets the highlight
        // text color, and a white background in LEVEL_TWO, whatever selectedPosition holds.
        if (expandTabLevelInfo.isSelected()) {
            //select title
            tvTitle.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.sa_K02c0de));
            //select bg
            if (displayStyle == LEVEL_TWO) {
                holder.getView().setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.sa_K333333));
            // For an unselected item in LEVEL_TWO, selectedPosition decides the look. Both
            // branches set text color and background because recycled row views keep their last
            // colors. Example: with selectedPosition 2 and rows 0 to 3 unselected, row 2 gets
            // highlight text on #fafafa, and rows 0, 1 and 3 get normal text on white.
            if (displayStyle == (LEVEL_TWO)) {
                if (selectedPosition == position) {
                    //select title
                    tvTitle.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.sa_K02c0de));
                    //select bg
                    holder.getView().setBackgroundColor(Color.parseColor("#fafafa"));

                } else {
                    //select title
                    tvTitle.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.sa_K333333));

                    //select bg
                    holder.getView().setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }

        }
    }

    /**
     * viewType is ignored, so every row uses the same filter-item layout.
     */
    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.c_expand_tab_item_search_filter;
    }
}
