/*
 * Sets the drawer's edit button text to 保存 whenever the chosen-area SlidingDrawer opens, so the
 * label follows the drawer's open state.
 */
package com.cytarex.bspace.fragment;

import android.widget.SlidingDrawer;

/**
 * 已选区域抽屉打开（DeliverIntentFragment）：编辑按钮改为“保存”，与 EditDeliverIntentFragment 一致。
 */
@SuppressWarnings("deprecation")
class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
    private final DeliverIntentFragment fragment;

    DrawerOpenListener(DeliverIntentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened() {
        fragment.editBtn.setText("保存");
    }
}
