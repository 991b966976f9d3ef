/*
 * Done button of the start-date picker. It copies the picked date into the start fields of
 * EditContractActivity and writes it to startTimeText. It calls updateLeaseMonths last, so the
 * month count uses the new start.
 */
package com.cytarex.bspace.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.dordator.core.utils.NumberUtils;

/**
 * 编辑合同：起始日期选择框的“完成”。记下所选日期（月份从 1 起），显示为 yyyy-MM-dd，再重算出租月数。
 */
final class EditContractStartDateListener implements DialogInterface.OnClickListener {

	private final EditContractActivity activity;
	private final DatePickerDialog pickerDialog;

	EditContractStartDateListener(EditContractActivity activity, DatePickerDialog pickerDialog) {
		this.activity = activity;
		this.pickerDialog = pickerDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DatePicker picker = pickerDialog.getDatePicker();
		activity.startYear = picker.getYear();
		// getMonth is zero-based, and adding one stores 1 to 12: picker index 0 becomes 1 and is
		// shown as "01".
		activity.startMonth = picker.getMonth() + 1;
		activity.startDay = picker.getDayOfMonth();
		activity.startTimeText.setText(activity.startYear + "-" + NumberUtils.padTwoDigits(activity.startMonth)
				+ "-" + NumberUtils.padTwoDigits(activity.startDay));
		activity.updateLeaseMonths();
	}
}
