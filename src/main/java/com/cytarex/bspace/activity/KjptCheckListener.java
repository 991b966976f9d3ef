/*
 * Mirrors four facility checkboxes of LookOfficeActivity into kjptChecks, hiding the soft keyboard
 * on each toggle.
 */
package com.cytarex.bspace.activity;

import android.widget.CompoundButton;

import com.cytarex.bspace.R;
import com.cytarex.bspace.util.KeyboardUtils;

/**
 * 录入办公空间：空间配套勾选（工位、椅子、会议桌、文件柜）记入 kjptChecks。
 */
final class KjptCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final LookOfficeActivity activity;

	KjptCheckListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		KeyboardUtils.hideKeyboard(activity);
		// Slots are fixed by id: cb_desk 0, cb_chair 1, cb_conference_desk 2, cb_file 3.
		// kjptChecks needs four entries, and other ids change nothing.
		switch (compoundButton.getId()) {
			case R.id.cb_desk:
				activity.kjptChecks[0] = isChecked;
				break;
			case R.id.cb_chair:
				activity.kjptChecks[1] = isChecked;
				break;
			case R.id.cb_conference_desk:
				activity.kjptChecks[2] = isChecked;
				break;
			case R.id.cb_file:
				activity.kjptChecks[3] = isChecked;
				break;
			default:
				break;
		}
	}
}
