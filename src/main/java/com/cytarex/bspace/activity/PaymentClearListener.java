/*
 * Clears the payment-method choice when one has been made, then closes the dialog.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 付款方式弹框的“清空/取消”：已选过付款方式时清空（按钮回到提示文字，不再发送），否则只关闭弹框。
 */
final class PaymentClearListener implements View.OnClickListener {

	private final LookOfficeActivity activity;
	private final Dialog dialog;

	PaymentClearListener(LookOfficeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Clearing puts back the placeholder text, resets both indexes to 0 and clears the flag;
		// with nothing picked yet, the dialog only closes.
		if (activity.paymentSet) {
			activity.paymentSelectBt.setText(activity.placeholder);
			activity.paymentIndex1 = 0;
			activity.paymentIndex2 = 0;
			activity.paymentSet = false;
		}
		dialog.dismiss();
	}
}
