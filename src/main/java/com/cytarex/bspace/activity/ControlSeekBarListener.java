/*
 * Writes straight into two of the office screen's fields, controlMode and vacancyLayout, each time
 * the switch reports a position.
 */
package com.cytarex.bspace.activity;

import android.view.View;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 录入办公空间的空置开关：1 可控（controlMode 1，隐藏空置时间），2 空置（controlMode 0，显示空置时间）。
 */
final class ControlSeekBarListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {

	private final LookOfficeActivity activity;

	ControlSeekBarListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		switch (position) {
			case 1:
				activity.controlMode = 1;
				activity.vacancyLayout.setVisibility(View.GONE);
				break;
			case 2:
				activity.controlMode = 0;
				activity.vacancyLayout.setVisibility(View.VISIBLE);
				break;
			// Any other position changes nothing, so the last mode and visibility stay.
			default:
				break;
		}
	}
}
