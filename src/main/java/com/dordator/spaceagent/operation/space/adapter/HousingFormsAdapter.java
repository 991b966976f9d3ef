/*
 * Shows each housing form string as a radio button and keeps at most one checked, the one at
 * selectedPosition.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.widget.RadioButton;

import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.spaceagent.R;

public class HousingFormsAdapter extends BaseRecyclerAdapter {

    /**
     * Starts at 0, so the first form is checked before any choice is made.
     */
    private int selectedPosition = 0;
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }
    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_housing_forms;
    }

    @Override
    public void convert(BaseViewHolder holder, Object object, int position) {
        bindForm(holder, (String) object, position);
    }

    public void bindForm(BaseViewHolder holder, String title, int position) {
        RadioButton btn_housing_forms = (RadioButton) holder.findView(R.id.rb_housing_forms);
        btn_housing_forms.setText(title);
        btn_housing_forms.setOnClickListener(new ChildClickWrapper(position));
        // Checked state is set both ways on each bind because buttons from recycled rows keep
        // their old state. The buttons share no group, so single choice comes only from this index
        // and the rebind in setSelectedPosition.
        if(selectedPosition == position){
            btn_housing_forms.setChecked(true);
        }else{
            btn_housing_forms.setChecked(false);
        }
    }
}
