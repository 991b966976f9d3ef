/*
 * Writes the chosen decoration label into the target button and stores its index as a string tag
 * for LookOfficeActivity to read.
 */
package com.cytarex.bspace.activity;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 录入办公空间：装修规格选中后写入按钮，tag 为装修状态（从 0 起：毛坯、简装、精装、豪装），提交时作 dec_state。
 */
final class DecorateMenuCallback implements ShowToUpMenu.MenuItemListener {

	private final LookOfficeActivity activity;
	private final TextView target;
	private final String[] items;

	DecorateMenuCallback(LookOfficeActivity activity, TextView target, String[] items) {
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
		// Zero-based: the first item gives tag "0", unlike GroundMenuCallback, which adds one.
		target.setTag(position + "");
	}
}
