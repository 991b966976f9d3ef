/*
 * Forwards a tapped position in ViewMode's options to its select listener as the value and label
 * at that index of values and items; without a listener the tap is ignored.
 */
package com.cytarex.bspace.view;

import android.view.View;

import com.cytarex.bspace.adapter.SingleChoiceAdapter;

/**
 * An option of {@link ViewMode} chosen: its value and label go to the view's select listener.
 */
class ModeItemSelectListener implements SingleChoiceAdapter.OnChoiceClickListener {
    private final ViewMode view;

    ModeItemSelectListener(ViewMode view) {
        this.view = view;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (view.listener != null) {
            view.listener.onSelect(view.values.get(position), view.items.get(position));
        }
    }
}
