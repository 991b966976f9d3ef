/*
 * Binds ConditionKeyValue items to checkboxes laid out side by side, each showing its text and
 * checked flag. Each row gets an equal share of the total width after the 16dp gaps between items
 * are taken out. Once a checkbox is laid out, its side padding is set from that width.
 */
package com.dordator.housing.common.widgets.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;

import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;

import java.util.List;

/**
 * 条件筛选显示界面的CheckBox
 */
public class CheckBoxAdapter extends BaseRecyclerAdapter {

    private Context context;
    private int padding;
    /**
     * Stays 0 until setTotalWidth is called; setting it rebinds every row so the item width is
     * worked out again.
     */
    private int totalWidth;
    private int itemWidth;  // item的宽度

    public void setTotalWidth(int totalWidth) {
        this.totalWidth = totalWidth;
        this.notifyDataSetChanged();
    }

    public CheckBoxAdapter(Context context, List<ConditionKeyValue> keyValues) {
        super(keyValues);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindItem(holder, (ConditionKeyValue) data, position);
    }

    public void bindItem(BaseViewHolder holder, ConditionKeyValue data, final int position) {

        final CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_dialog_set_state);
        checkBox.setMovementMethod(ScrollingMovementMethod.getInstance());

        // For a total of 1000 pixels, three items and 16dp as 48 pixels: (1000 - 48 * 2) / 3 =
        // 301. The result depends only on the total and the item count, so sharing one field
        // across rows gives every row the same width.
        itemWidth = (totalWidth - DisplayUtils.dpToPx(context, 16) * (mDatas.size() - 1)) / mDatas.size();
        checkBox.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removed at once so the padding is set on the first layout only.
                checkBox.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                //左右内边距使两个字宽的文本在item中水平居中
                float txWidth = checkBox.getPaint().measureText("单");

                // With an item width of 301 and a character 42 pixels wide: (301 - 84) / 2 = 108.
                padding = (int) ((itemWidth - txWidth * 2) / 2);

                checkBox.setPadding(padding, DisplayUtils.dpToPx(context, 7), padding, DisplayUtils.dpToPx(context, 7));
            }
        });

        checkBox.setText(data.getShow());
        if (data.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnClickListener(new ChildClickWrapper(position));
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.c_item_dialog_set_state;
    }
}
