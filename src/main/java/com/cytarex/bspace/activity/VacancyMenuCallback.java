/*
 * Fills a TextView from a tap in a ShowToUpMenu: the chosen entry's label becomes the view's text
 * and its one-based index, as a String, becomes the view's tag. Closing the menu without a pick
 * leaves both the text and the tag unchanged.
 */
package com.cytarex.bspace.activity;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 录入办公空间：空置时间选中后写入按钮，tag 为从 1 起的序号，提交时作 tillkong。
 */
final class VacancyMenuCallback implements ShowToUpMenu.MenuItemListener {

	private final LookOfficeActivity activity;
	/**
	 * The view that receives both the label and the tag, so the screen can read the pick back from
	 * the view alone.
	 */
	private final TextView target;
	private final String[] items;

	VacancyMenuCallback(LookOfficeActivity activity, TextView target, String[] items) {
		this.activity = activity;
		this.target = target;
		this.items = items;
	}

	@Override
	public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
	}

	@Override
	public void onItemClick(ShowToUpMenu menu, int position) {
		// position indexes items directly, so the menu must list exactly these strings in the same
		// order, or the wrong label is shown.
		target.setText(items[position]);
		// The tag is stored as a String rather than an int, so picking the third entry (position
		// 2) stores "3".
		target.setTag((position + 1) + "");
	}
}
