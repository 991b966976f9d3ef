/*
 * Turns the office form's review switch into the realFlag value held on the activity.
 */
package com.cytarex.bspace.activity;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 录入办公空间的审核开关：1 需要审核（realFlag 1），2 不需要（realFlag 0）；提交时作为 needauth 发送。
 */
final class RealSaleSeekBarListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {

	private final LookOfficeActivity activity;

	RealSaleSeekBarListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		// Only position 1 gives 1; every other position, not just 2, gives 0.
		activity.realFlag = position == 1 ? 1 : 0;
	}
}
