/*
 * Writes the chosen price unit into the office form's unit button, keeping both the shown text and
 * a string code in the button's tag.
 */
package com.cytarex.bspace.activity;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 录入办公空间：价格单位选中后写入按钮，tag 为从 1 起的单位码（空项为 "5"），提交时作 priceunit。
 */
final class PriceMenuCallback implements ShowToUpMenu.MenuItemListener {

	private final LookOfficeActivity activity;
	private final TextView target;
	private final String[] items;

	PriceMenuCallback(LookOfficeActivity activity, TextView target, String[] items) {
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
		// An empty item always gets code "5". Other items get their one-based position, so
		// position 0 gives tag "1" and position 2 gives "3".
		if ("".equals(items[position])) {
			target.setTag("5");
		} else {
			target.setTag((position + 1) + "");
		}
	}
}
