/*
 * Keep-editing button of the leave-edit dialog in EditContractActivity.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 编辑合同的退出对话框：“继续编辑”只关闭对话框，留在编辑页。
 */
final class EditContractDialogOkListener implements View.OnClickListener {

	private final EditContractActivity activity;
	private final Dialog dialog;

	EditContractDialogOkListener(EditContractActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog closes; the form input and the activity stay as they were, so editing
		// can go on.
		dialog.dismiss();
	}
}
