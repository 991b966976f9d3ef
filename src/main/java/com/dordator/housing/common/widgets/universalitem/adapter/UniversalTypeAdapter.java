/*
 * Binds ConditionKeyValue options to selectable chips, showing each option's show text and marking
 * checked ones as selected with a leading icon.
 */
package com.dordator.housing.common.widgets.universalitem.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;

public class UniversalTypeAdapter extends BaseRecyclerAdapter<ConditionKeyValue> {

    @Override
    public void convert(BaseViewHolder holder, ConditionKeyValue item, int position) {
        FrameLayout rl_type = (FrameLayout) holder.findView(R.id.rl_type);
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        tvName.setText(item.getShow());
        if (item.isChecked()) {
            tvName.setSelected(true);
            rl_type.setSelected(true);
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.c_release_space_type_selected);
            // setCompoundDrawables draws the drawable within its current bounds, so the bounds are
            // sized to the icon's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(drawable, null, null, null);
        }else{
            // Unchecked items clear the selected state and the icon because the recycled holder
            // may have shown a checked item before.
            tvName.setSelected(false);
            rl_type.setSelected(false);
            tvName.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.c_item_release_space_type;
    }
}
