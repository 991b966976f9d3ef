/*
 * Applies the same check as AreaTextWatcher, but reads from and writes back to the office screen's
 * spaceAreaEt; the CharSequence it is given is ignored.
 */
package com.cytarex.bspace.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 录入办公空间的面积输入：最多两位小数，多输的一位去掉并提示。
 */
final class AreaTextWatcher2 implements TextWatcher {

	private final LookOfficeActivity activity;

	AreaTextWatcher2(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = activity.spaceAreaEt.getText().toString().trim();
		if (text.contains(".")) {
			String[] parts = text.split("\\.");
			// split drops the trailing empty part, so 12. passes unchanged. Longer decimals lose
			// one digit per pass because the setText below re-enters this method, so 3.14159
			// becomes 3.14 after three passes.
			if (parts.length > 1 && parts[1].length() > 2) {
				Toast.makeText(activity, "只能保留两位小数", Toast.LENGTH_SHORT).show();
				String decimals = parts[1].substring(0, parts[1].length() - 1);
				activity.spaceAreaEt.setText(parts[0] + "." + decimals);
				// The cursor is moved to the end so that typing continues after the last digit.
				activity.spaceAreaEt.setSelection((parts[0] + "." + decimals).length());
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
