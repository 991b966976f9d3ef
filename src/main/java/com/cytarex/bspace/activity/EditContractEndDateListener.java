/*
 * Done button of the end-date picker. It reads the picker, stores the date in the end fields of
 * EditContractActivity and shows it in endTimeText. It then calls updateLeaseMonths, which needs
 * those fields set first.
 */
package com.cytarex.bspace.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.dordator.core.utils.NumberUtils;

/**
 * 编辑合同：结束日期选择框的“完成”。记下所选日期（月份从 1 起），显示为 yyyy-MM-dd，再重算出租月数。
 */
final class EditContractEndDateListener implements DialogInterface.OnClickListener {

	private final EditContractActivity activity;
	private final DatePickerDialog pickerDialog;

	EditContractEndDateListener(EditContractActivity activity, DatePickerDialog pickerDialog) {
		this.activity = activity;
		this.pickerDialog = pickerDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DatePicker picker = pickerDialog.getDatePicker();
		activity.endYear = picker.getYear();
		// DatePicker months start at 0, so one is added: picker index 2 is stored as 3 and
		// padTwoDigits shows it as "03".
		activity.endMonth = picker.getMonth() + 1;
		activity.endDay = picker.getDayOfMonth();
		activity.endTimeText.setText(activity.endYear + "-" + NumberUtils.padTwoDigits(activity.endMonth)
				+ "-" + NumberUtils.padTwoDigits(activity.endDay));
		activity.updateLeaseMonths();
	}
}
