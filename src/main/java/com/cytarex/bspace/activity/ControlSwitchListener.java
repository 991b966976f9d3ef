/*
 * Sets the factory screen's isControl and the visibility of vacancyTimeLayout for every position
 * the switch reports.
 */
package com.cytarex.bspace.activity;

import android.view.View;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 录入厂房/仓库：空置开关：1 可控（isControl 1，隐藏空置时间），2 空置（isControl 0，显示空置时间）。
 */
final class ControlSwitchListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {

	private final LookCangActivity activity;

	ControlSwitchListener(LookCangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		if (position == 1) {
			activity.isControl = 1;
			activity.vacancyTimeLayout.setVisibility(View.GONE);
		} else {
			activity.isControl = 0;
			activity.vacancyTimeLayout.setVisibility(View.VISIBLE);
		}
	}
}
