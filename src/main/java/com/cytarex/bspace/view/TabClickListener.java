/*
 * Turns a tab click into ExpandTabView state: the clicked toggle becomes the active one and its
 * tag becomes the selected index, and only then is the content toggled, so toggleContent sees the
 * new tab.
 */
package com.cytarex.bspace.view;

import android.view.View;
import android.widget.ToggleButton;

/**
 * ExpandTabView 的 tab 点击：只保留一个 tab 选中，记下它的下标，再显示或收起它的下拉内容
 */
class TabClickListener implements View.OnClickListener {
	private final ExpandTabView tabView;

	TabClickListener(ExpandTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onClick(View v) {
		ToggleButton clicked = (ToggleButton) v;
		if (tabView.activeToggle != null && tabView.activeToggle != clicked) {
			tabView.activeToggle.setChecked(false);
		}
		// The tag read next must be a non-null Integer; any other tag fails on the cast or
		// unboxing before toggleContent runs.
		tabView.activeToggle = clicked;
		// setValue 把 tab 的下标放在 tag 里
		tabView.selectedIndex = (Integer) clicked.getTag();
		tabView.toggleContent();
	}
}
