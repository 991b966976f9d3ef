/*
 * Closes the login failure dialog from its confirm button; nothing else on LoginActivity changes.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 登录失败对话框的确认按钮（“我知道了”）：关闭对话框，留在登录页。
 */
final class DialogOkListener implements View.OnClickListener {

	private final LoginActivity activity;
	private final Dialog dialog;

	DialogOkListener(LoginActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismisses only while the dialog is showing, so a late second tap does nothing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
