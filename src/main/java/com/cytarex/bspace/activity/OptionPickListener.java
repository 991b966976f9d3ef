/*
 * Writes a picked option (vacancy time or structure type) onto the target button and sets its tag
 * by position from TAGS. Items named 取消 or "cancel", in any letter case, leave the button
 * unchanged.
 */
package com.cytarex.bspace.activity;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 录入厂房/仓库的选项菜单（空置时间、结构类型）：选中项写入按钮，tag 依位置为 "1"、"3"、"6"、"12"
 * （空置月数）；“取消”不改动。
 */
final class OptionPickListener implements ShowToUpMenu.MenuItemListener {

	private static final String[] TAGS = {"1", "3", "6", "12"};
	private final LookCangActivity activity;
	private final TextView target;
	private final String[] items;

	OptionPickListener(LookCangActivity activity, TextView target, String[] items) {
		this.activity = activity;
		this.target = target;
		this.items = items;
	}

	@Override
	public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
	}

	@Override
	public void onItemClick(ShowToUpMenu menu, int position) {
		if (!items[position].equalsIgnoreCase("取消") && !items[position].equalsIgnoreCase("cancel")) {
			target.setText(items[position]);
			// Only positions 0 to 3 have a tag. A pick at position 4 or later changes the text but
			// keeps the earlier tag.
			if (position < TAGS.length) {
				target.setTag(TAGS[position]);
			}
		}
	}
}
