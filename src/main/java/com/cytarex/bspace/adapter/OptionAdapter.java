/*
 * Adds a way to drop the selection, and an extra click callback, on top of ChooseAdapter2's
 * single-choice list.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 选项列表的单选adapter（状态筛选），选中与点击同ChooseAdapter2，可清空选中
 */
public class OptionAdapter extends ChooseAdapter2 {

    private OnOptionClickListener optionListener;

    public OptionAdapter(Context context, int itemLayoutRes, List<String> items, int markRes, int itemBgRes, boolean showMark) {
        super(context, itemLayoutRes, items, markRes, itemBgRes, showMark);
    }

    /**
     * 全部设为未选中
     */
    public void clearSelection() {
        // -1 matches no row, so no item is drawn as chosen.
        setSelectedPosition(-1);
    }

    public void setOnItemClickListener(OnOptionClickListener listener) {
        this.optionListener = listener;
    }

    @Override
    protected void onItemClicked(View v, int position) {
        // The parent's click handling runs first, so its selection work is finished before the
        // option listener hears of the click.
        super.onItemClicked(v, position);
        if (optionListener != null) {
            optionListener.onItemClick(v, position);
        }
    }

    public interface OnOptionClickListener {
        void onItemClick(View parent, int position);
    }
}
