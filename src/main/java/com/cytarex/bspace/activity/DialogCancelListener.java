/*
 * Closes the login failure dialog from its second button and leaves the user on the login page.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 登录失败对话框的另一个按钮：关闭对话框，留在登录页。
 */
final class DialogCancelListener implements View.OnClickListener {

	private final LoginActivity activity;
	private final Dialog dialog;

	DialogCancelListener(LoginActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The isShowing check means a second tap does not dismiss a dialog that is already closed.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
