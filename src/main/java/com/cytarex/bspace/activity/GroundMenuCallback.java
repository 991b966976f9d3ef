/*
 * Writes the chosen ground label into the target button and keeps a one-based code as its string
 * tag.
 */
package com.cytarex.bspace.activity;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 录入办公空间：所在楼层（地面）选中后写入按钮，tag 为从 1 起的地面材料码，提交时作 ground。
 */
final class GroundMenuCallback implements ShowToUpMenu.MenuItemListener {

	private final LookOfficeActivity activity;
	private final TextView target;
	private final String[] items;

	GroundMenuCallback(LookOfficeActivity activity, TextView target, String[] items) {
		this.activity = activity;
		this.target = target;
		this.items = items;
	}

	@Override
	public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
	}

	@Override
	public void onItemClick(ShowToUpMenu menu, int position) {
		target.setText(items[position]);
		// One is added, so the first item gives tag "1" and the third gives "3".
		// DecorateMenuCallback, by contrast, starts at "0".
		target.setTag((position + 1) + "");
	}
}
