/*
 * Exit button of the leave-edit dialog: it dismisses the dialog, then finishes
 * EditContractActivity without sending anything.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 编辑合同的退出对话框：“退出”关闭对话框并离开编辑页（未保存的内容不提交）。
 */
final class EditContractDialogDismissListener implements View.OnClickListener {

	private final EditContractActivity activity;
	private final Dialog dialog;

	EditContractDialogDismissListener(EditContractActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before finish so that it does not outlive its activity's window.
		dialog.dismiss();
		activity.finish();
	}
}
