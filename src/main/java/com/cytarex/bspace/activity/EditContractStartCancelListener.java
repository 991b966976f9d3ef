/*
 * Cancel button of the start-date picker: it only closes the dialog, leaving startYear,
 * startMonth, startDay and the lease months unchanged.
 */
package com.cytarex.bspace.activity;

import android.content.DialogInterface;

/**
 * 编辑合同：起始日期选择框的“取消”。选择框自己关闭，已选的日期不变。
 */
final class EditContractStartCancelListener implements DialogInterface.OnClickListener {

	private final EditContractActivity activity;

	EditContractStartCancelListener(EditContractActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
