/*
 * Sets the drawer's edit button text back to 编辑 whenever the chosen-area SlidingDrawer closes, so
 * the label matches the drawer's closed state.
 */
package com.cytarex.bspace.fragment;

import android.widget.SlidingDrawer;

/**
 * 已选区域抽屉收起（DeliverIntentFragment）：编辑按钮改回“编辑”，与 EditDeliverIntentFragment 一致。
 */
@SuppressWarnings("deprecation")
class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
    private final DeliverIntentFragment fragment;

    DrawerCloseListener(DeliverIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed() {
        fragment.editBtn.setText("编辑");
    }
}
