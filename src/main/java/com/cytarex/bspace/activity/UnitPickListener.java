/*
 * Fills the warehouse form's unit button from the picked menu item, storing a flag in the button's
 * tag beside the text.
 */
package com.cytarex.bspace.activity;

import android.widget.TextView;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 录入厂房/仓库的价格单位菜单：第 3 项写“万元”、tag "0"（不发送单位），其他项照写、tag "1"；“取消”不改动。
 */
final class UnitPickListener implements ShowToUpMenu.MenuItemListener {

	private final LookCangActivity activity;
	private final TextView target;
	private final String[] items;

	UnitPickListener(LookCangActivity activity, TextView target, String[] items) {
		this.activity = activity;
		this.target = target;
		this.items = items;
	}

	@Override
	public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
	}

	@Override
	public void onItemClick(ShowToUpMenu menu, int position) {
		// Cancel is recognised in Chinese or English, ignoring case, and leaves the button's text
		// and tag unchanged.
		if (!items[position].equalsIgnoreCase("取消") && !items[position].equalsIgnoreCase("cancel")) {
			// Index 2 always writes 万元 whatever that item's text is, with tag "0". Picking index 0
			// instead writes items[0] with tag "1".
			if (position == 2) {
				target.setText("万元");
				target.setTag("0");
			} else {
				target.setText(items[position]);
				target.setTag("1");
			}
		}
	}
}
