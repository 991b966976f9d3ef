/*
 * Writes the chosen menu entry's text into the anchor TextView and stores its 1-based position as
 * the view's tag. The fragment later reads this tag as the submitted code.
 */
package com.cytarex.bspace.fragment;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 土地性质 / 公司行业 / 入驻时间菜单（ReleaseIntentFragment）：写入选中的文字，tag 记从 1 起的序号
 * （提交 tdxz / qyindustry / yjrz；-1 表示未选），与 EditIntentFragment 的同一菜单一致。
 */
class ChoiceFlagMenuListener implements ShowToUpMenu.MenuItemListener {
    private final ReleaseIntentFragment fragment;
    private final TextView anchorView;
    private final String[] menuArray;

    ChoiceFlagMenuListener(ReleaseIntentFragment fragment, TextView anchorView, String[] menuArray) {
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
        // The tag is a String, not an int, e.g. index 0 gives "1" and index 2 gives "3". A view
        // that was never chosen keeps whatever tag it already had.
        anchorView.setTag("" + (index + 1));
    }
}
