/*
 * Maps the warehouse form's power switch onto the activity's isPower field and the visibility of
 * the max-power row, writing straight into the activity's fields.
 */
package com.cytarex.bspace.activity;

import android.view.View;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 录入厂房/仓库：通电开关：1 通电（isPower 1，显示最大用电量），2 未通电（isPower 0，隐藏）。
 */
final class PowerSwitchListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {

	private final LookCangActivity activity;

	PowerSwitchListener(LookCangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		if (position == 1) {
			activity.isPower = 1;
			activity.maxPowerLayout.setVisibility(View.VISIBLE);
		} else {
			activity.isPower = 0;
			activity.maxPowerLayout.setVisibility(View.GONE);
		}
	}
}
