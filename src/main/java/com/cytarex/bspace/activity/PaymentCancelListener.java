/*
 * Closes the payment-method dialog and leaves the previous payment choice and button text as they
 * were.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 付款方式弹框的空白处：关闭弹框，不改已选的付款方式。
 */
final class PaymentCancelListener implements View.OnClickListener {

	private final LookOfficeActivity activity;
	private final Dialog dialog;

	PaymentCancelListener(LookOfficeActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
