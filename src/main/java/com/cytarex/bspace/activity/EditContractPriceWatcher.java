package com.cytarex.bspace.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cytarex.bspace.R;

/**
 * 编辑合同：单位租金输入框最多两位小数，多出的一位撤回并提示。
 */
final class EditContractPriceWatcher implements TextWatcher {

	private final EditContractActivity activity;
	private String previousText;

	EditContractPriceWatcher(EditContractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		if (!TextUtils.isEmpty(text) && text.indexOf(".") != -1
				&& text.substring(text.indexOf(".") + 1).length() > 2) {
			activity.priceInput.setText(previousText);
			activity.priceInput.setSelection(Math.min(start, previousText.length()));
			Toast.makeText(activity, R.string.input_number_limit, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
