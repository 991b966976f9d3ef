/*
 * Trims the floor height input of LookCangActivity to three decimals, reading floorHeightEt afresh
 * on each change.
 */
package com.cytarex.bspace.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 录入厂房/仓库的层高输入：最多 3 位小数，多输的一位去掉并提示。
 */
final class FloorHeightTextWatcher implements TextWatcher {

	private final LookCangActivity activity;

	FloorHeightTextWatcher(LookCangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = activity.floorHeightEt.getText().toString().trim();
		if (text.contains(".")) {
			String[] parts = text.split("\\.");
			// "3.1234" splits into "3" and "1234", which is four digits, so the last one is
			// dropped. That gives "3.123", and the cursor goes to its end at 5. "3." splits into
			// one part and is skipped.
			if (parts.length > 1 && parts[1].length() > 3) {
				Toast.makeText(activity, "只能保留3位小数", Toast.LENGTH_SHORT).show();
				String decimals = parts[1].substring(0, parts[1].length() - 1);
				activity.floorHeightEt.setText(parts[0] + "." + decimals);
				activity.floorHeightEt.setSelection((parts[0] + "." + decimals).length());
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
