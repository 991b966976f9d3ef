/*
 * Forwards the chosen entry of the 业态 menu to the fragment's applyChoice, together with the anchor
 * view and the menu array. All text, tag and mode changes happen inside applyChoice.
 */
package com.cytarex.bspace.fragment;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 业态菜单（ReleaseIntentFragment）：选中的条目交给 applyChoice（写入文字、业态 tag，切换投资/租售模式）。
 */
class ChoiceMenuListener implements ShowToUpMenu.MenuItemListener {
    private final ReleaseIntentFragment fragment;
    private final TextView anchorView;
    private final String[] menuArray;

    ChoiceMenuListener(ReleaseIntentFragment fragment, TextView anchorView, String[] menuArray) {
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.menuArray = menuArray;
    }

    @Override
    public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
    }

    @Override
    public void onItemClick(ShowToUpMenu menu, int index) {
        // Only the index is passed on. Reading menuArray[index] and switching modes are left to
        // the fragment.
        fragment.applyChoice(anchorView, menuArray, index);
    }
}
