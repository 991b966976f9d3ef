/*
 * Stores the warehouse form's rent or sale mode in yxType and flips the price page to match.
 */
package com.cytarex.bspace.activity;

import android.view.View;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 录入厂房/仓库：出租/出售开关：1 出租（价格页 2），2 出售（价格页 1，单位写“万元”）。
 */
final class RentSaleSwitchListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {

	private final LookCangActivity activity;

	RentSaleSwitchListener(LookCangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		if (position == 1) {
			activity.yxType = 1;
			activity.priceFlipper.setDisplayedChild(2);
		} else {
			activity.yxType = 2;
			activity.priceFlipper.setDisplayedChild(1);
			// Any position other than 1 counts as sale. Only that branch writes the unit text; the
			// rent branch leaves priceSpinner as it is.
			activity.priceSpinner.setText("万元");
		}
	}
}
