/*
 * Writes the result straight into the activity's needAuth field on each position change. Only
 * position 1 gives 1; any other value, such as 0 or 3, gives 2.
 */
package com.cytarex.bspace.activity;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 录入厂房/仓库：归属开关：1 需要认证（needAuth 1），其他位置 needAuth 2（提交时不再要求联系人和 3 张图）。
 */
final class BelongSwitchListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {

	private final LookCangActivity activity;

	BelongSwitchListener(LookCangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		activity.needAuth = position == 1 ? 1 : 2;
	}
}
