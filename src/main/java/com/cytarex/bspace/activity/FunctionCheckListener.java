/*
 * Mirrors five function checkboxes of LookOfficeActivity into functionChecks, hiding the soft
 * keyboard on each toggle.
 */
package com.cytarex.bspace.activity;

import android.widget.CompoundButton;

import com.cytarex.bspace.R;
import com.cytarex.bspace.util.KeyboardUtils;

/**
 * 录入办公空间：空间功能勾选（孵化、办公、仓储、科研、生产）记入 functionChecks，提交时按下标拼接。
 */
final class FunctionCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final LookOfficeActivity activity;

	FunctionCheckListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		KeyboardUtils.hideKeyboard(activity);
		// Slots are fixed by id: cb_fuhua 0, cb_bangong 1, cb_cangchu 2, cb_keyan 3, cb_shengchan
		// 4. The array needs five entries, and any other id is ignored.
		switch (compoundButton.getId()) {
			case R.id.cb_fuhua:
				activity.functionChecks[0] = isChecked;
				break;
			case R.id.cb_bangong:
				activity.functionChecks[1] = isChecked;
				break;
			case R.id.cb_cangchu:
				activity.functionChecks[2] = isChecked;
				break;
			case R.id.cb_keyan:
				activity.functionChecks[3] = isChecked;
				break;
			case R.id.cb_shengchan:
				activity.functionChecks[4] = isChecked;
				break;
			default:
				break;
		}
	}
}
