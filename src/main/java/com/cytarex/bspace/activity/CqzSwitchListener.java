/*
 * Maps the property-certificate switch position onto LookCangActivity.isCqz.
 */
package com.cytarex.bspace.activity;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 录入厂房/仓库：产权证开关：1 有（isCqz 1），2 无（isCqz 0）。
 */
final class CqzSwitchListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {

	private final LookCangActivity activity;

	CqzSwitchListener(LookCangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		// Only position 1 gives 1; every other position, 2 included, stores 0.
		activity.isCqz = position == 1 ? 1 : 0;
	}
}
