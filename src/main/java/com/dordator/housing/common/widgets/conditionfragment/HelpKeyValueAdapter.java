/*
 * Recycler adapter that shows each ConditionKeyValue's display text in a plain row, without any
 * selection state.
 */
package com.dordator.housing.common.widgets.conditionfragment;

import android.widget.TextView;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;

import java.util.List;

public class HelpKeyValueAdapter extends BaseRecyclerAdapter {
    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        // Items must be ConditionKeyValue, or this cast fails.
        bindItem(holder, (ConditionKeyValue) data, position);
    }
    public HelpKeyValueAdapter(List data) {
        super(data);
    }

    public void bindItem(BaseViewHolder holder, ConditionKeyValue keyValue, int position) {
        TextView tv_key_value = (TextView) holder.findView(R.id.tv_condition_key_value);

        // No selected state is set, so every row looks the same whatever its checked flag is.
        tv_key_value.setText(keyValue.getShow());

    }

    @Override
    public int getMItemLayoutId(int position) {
        return R.layout.c_item_help_key_value;
    }
}
