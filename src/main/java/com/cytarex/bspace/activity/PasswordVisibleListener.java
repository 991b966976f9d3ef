/*
 * Switches the login password field between plain and masked text when the check box changes, then
 * puts the cursor at the end.
 */
package com.cytarex.bspace.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 登录页“显示密码”勾选框：勾选时明文显示密码，取消时隐藏；光标留在末尾。
 */
final class PasswordVisibleListener implements CompoundButton.OnCheckedChangeListener {

	private final LoginActivity activity;

	PasswordVisibleListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Changing the transformation resets the cursor, so it is put after the last character,
		// for example at 6 for a six-character password.
		activity.passwordInput.setSelection(activity.passwordInput.getText().length());
	}
}
