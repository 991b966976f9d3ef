/*
 * Writes the picked menu entry into the anchor TextView, storing the label as its text and a
 * 1-based index String as its tag.
 */
package com.cytarex.bspace.fragment;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 价格单位菜单（ReleaseIntentFragment）：写入选中的单位，tag 记从 1 起的序号（提交 maxpriceUnit；-1 表示未选），
 * 与 EditIntentFragment 的单位菜单一致。
 */
class UnitMenuListener implements ShowToUpMenu.MenuItemListener {
    private final ReleaseIntentFragment fragment;
    private final TextView anchorView;
    /**
     * Must hold the same entries in the same order as the menu shows, since the clicked index is
     * used to read from it.
     */
    private final String[] menuArray;

    UnitMenuListener(ReleaseIntentFragment fragment, TextView anchorView, String[] menuArray) {
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.menuArray = menuArray;
    }

    @Override
    public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
    }

    @Override
    public void onItemClick(ShowToUpMenu menu, int index) {
        anchorView.setText(menuArray[index]);
        // Example: index 0 yields the tag "1", and index 2 yields "3".
        anchorView.setTag("" + (index + 1));
    }
}
