/*
 * Keeps six cost flags on LookOfficeActivity in step with their checkboxes: each toggle hides the
 * soft keyboard, then writes the new checked state into costChecks at the slot tied to that
 * checkbox's view id.
 */
package com.cytarex.bspace.activity;

import android.widget.CompoundButton;

import com.cytarex.bspace.R;
import com.cytarex.bspace.util.KeyboardUtils;

/**
 * 录入办公空间：包含费用勾选（物业费、取暖费、车位费、空调费、发票费、宽带费）记入 costChecks。
 */
final class CostCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final LookOfficeActivity activity;

	CostCheckListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		KeyboardUtils.hideKeyboard(activity);
		// Slot order is fixed by id: cost_cb_wuyefei is 0 and so on down to cost_cb_kuandaifei at
		// 5, so costChecks needs six entries. Any other id changes nothing.
		switch (compoundButton.getId()) {
			case R.id.cost_cb_wuyefei:
				activity.costChecks[0] = isChecked;
				break;
			case R.id.cost_cb_qunuanfei:
				activity.costChecks[1] = isChecked;
				break;
			case R.id.cost_cb_cheweifei:
				activity.costChecks[2] = isChecked;
				break;
			case R.id.cost_cb_kongtiaofei:
				activity.costChecks[3] = isChecked;
				break;
			case R.id.cost_cb_fapiaofei:
				activity.costChecks[4] = isChecked;
				break;
			case R.id.cost_cb_kuandaifei:
				activity.costChecks[5] = isChecked;
				break;
			default:
				break;
		}
	}
}
