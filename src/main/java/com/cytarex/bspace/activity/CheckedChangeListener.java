/*
 * One listener is shared by five checkboxes. The checkbox id picks the index in functionFlags, and
 * that flag takes the new checked state, so the order of the array is fixed by this switch.
 */
package com.cytarex.bspace.activity;

import android.widget.CompoundButton;

import com.cytarex.bspace.R;

/**
 * 录入厂房/仓库：空间功能勾选（办公、孵化、仓储、科研、生产）记入 functionFlags，提交时按下标拼接。
 */
final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final LookCangActivity activity;

	CheckedChangeListener(LookCangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		switch (compoundButton.getId()) {
			case R.id.cb_bangong:
				activity.functionFlags[0] = isChecked;
				break;
			case R.id.cb_fuhua:
				activity.functionFlags[1] = isChecked;
				break;
			case R.id.cb_cangchu:
				activity.functionFlags[2] = isChecked;
				break;
			case R.id.cb_keyan:
				activity.functionFlags[3] = isChecked;
				break;
			case R.id.cb_shengchan:
				activity.functionFlags[4] = isChecked;
				break;
			// Any other id is ignored, and functionFlags stays as it was.
			default:
				break;
		}
	}
}
