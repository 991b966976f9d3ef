/*
 * Stores both wheels' positions on LookOfficeActivity, writes them onto the button and marks the
 * choice as made.
 */
package com.cytarex.bspace.activity;

import android.app.Dialog;
import android.view.View;

import com.cytarex.bspace.view.wheelview.WheelView;

/**
 * 付款方式弹框的“确定”：记下两个滚轮的位置（押 N 付 M，付从 1 起），写到按钮上并标记为已选。
 */
final class PaymentConfirmListener implements View.OnClickListener {

	private final LookOfficeActivity activity;
	private final WheelView wheel1;
	private final WheelView wheel2;
	private final Dialog dialog;

	PaymentConfirmListener(LookOfficeActivity activity, WheelView wheel1, WheelView wheel2, Dialog dialog) {
		this.activity = activity;
		this.wheel1 = wheel1;
		this.wheel2 = wheel2;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.paymentIndex1 = wheel1.getCurrentItem();
		activity.paymentIndex2 = wheel2.getCurrentItem();
		// The first wheel is shown as is and the second plus one: positions 1 and 2 give "押1付3".
		activity.paymentSelectBt.setText("押" + activity.paymentIndex1 + "付" + (activity.paymentIndex2 + 1));
		activity.paymentSet = true;
		dialog.dismiss();
	}
}
