/*
 * Recycler adapter for a single-choice list of ConditionKeyValue items, showing each item's
 * display text and marking at most one row as selected.
 */
package com.dordator.housing.common.widgets.conditionfragment;

import android.widget.TextView;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;

import java.util.List;

public class ConditionKeyValueAdapter extends BaseRecyclerAdapter {
    /**
     * Means no row is highlighted; any index outside the list has the same effect.
     */
    public static final int NO_SELECTION = -1;
    private int selectedPosition = NO_SELECTION;

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        // Data items must be ConditionKeyValue, or this cast fails.
        bindItem(holder, (ConditionKeyValue) data, position);
    }
    public ConditionKeyValueAdapter(List data) {
        super(data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so the old highlight is cleared and the new one is set.
        notifyDataSetChanged();
    }

    public void bindItem(BaseViewHolder holder, ConditionKeyValue keyValue, int position) {
        TextView tv_key_value = (TextView) holder.findView(R.id.tv_condition_key_value);

        tv_key_value.setText(keyValue.getShow());

        if (selectedPosition == position) {
            tv_key_value.setSelected(true);
        } else {
            tv_key_value.setSelected(false);
        }

    }

    @Override
    public int getMItemLayoutId(int position) {
        return R.layout.c_item_condition_key_value;
    }
}
