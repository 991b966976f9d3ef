/*
 * Switches the office form between rent and sale. It sets the activity's type, picks the price
 * page, and shows or hides the rows used only for renting.
 */
package com.cytarex.bspace.activity;

import android.view.View;

import com.cytarex.bspace.view.MultiSlideSwitch;

/**
 * 录入办公空间的出租/出售开关：1 出租（价格页 2，显示佣金、付款方式、包含费用），2 出售（价格页 1，隐藏它们）；
 * 切换时清空价格。
 */
final class RentSaleSeekBarListener implements MultiSlideSwitch.OnCustomSeekBarChangeListener {

	private final LookOfficeActivity activity;

	RentSaleSeekBarListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionSelected(int position) {
		switch (position) {
			case 1:
				activity.type = 1;
				// The price is emptied on each switch, so a figure entered under one mode is not
				// kept under the other mode's unit.
				activity.priceEt.setText("");
				activity.priceFlipper.setDisplayedChild(2);
				activity.commissionLayout.setVisibility(View.VISIBLE);
				activity.paymentLayout.setVisibility(View.VISIBLE);
				activity.feeLayout.setVisibility(View.VISIBLE);
				break;
			case 2:
				activity.type = 2;
				activity.priceEt.setText("");
				activity.priceFlipper.setDisplayedChild(1);
				activity.commissionLayout.setVisibility(View.GONE);
				activity.paymentLayout.setVisibility(View.GONE);
				activity.feeLayout.setVisibility(View.GONE);
				break;
			// Positions other than 1 and 2 change nothing and leave type, the price and the rows
			// as they were.
			default:
				break;
		}
	}
}
