/*
 * Switches the warehouse form between a contact typed by hand and the signed-in user's own name
 * and mobile, editing the activity's fields directly.
 */
package com.cytarex.bspace.activity;

import android.view.View;

import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 录入厂房/仓库：是否真实开关：1 是（显示联系人必填标记，联系人、电话、介绍清空可填），2 否（隐藏标记，联系人和电话取自己的资料并锁定）。
 */
final class RealSaleSwitchListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {

	private final LookCangActivity activity;

	RealSaleSwitchListener(LookCangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		if (position == 1) {
			activity.showContactViews();
			// Each field is emptied as well as re-enabled, so values filled from the user's
			// profile in the other branch are not left behind.
			activity.linkmanEt.setText("");
			activity.linkmanEt.setEnabled(true);
			activity.phoneEt.setText("");
			activity.phoneEt.setEnabled(true);
			activity.introduceEt.setText("");
			activity.introduceEt.setEnabled(true);
		} else {
			activity.hideContactViews();
			// Every position other than 1 takes this branch. Name and mobile come from the stored
			// user profile and are locked. The introduction is emptied in both branches but is
			// editable only under position 1.
			activity.linkmanEt.setText(PreferUserUtils.getInstance(activity).getTruename());
			activity.linkmanEt.setEnabled(false);
			activity.phoneEt.setText(PreferUserUtils.getInstance(activity).getMobile());
			activity.phoneEt.setEnabled(false);
			activity.introduceEt.setText("");
			activity.introduceEt.setEnabled(false);
		}
	}
}
