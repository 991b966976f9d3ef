/*
 * Hides the soft keyboard whenever the office form's scroll area is touched.
 */
package com.cytarex.bspace.activity;

import android.view.MotionEvent;
import android.view.View;

import com.cytarex.bspace.util.KeyboardUtils;

/**
 * 录入办公空间：触摸滚动区时收起键盘，照常滚动。
 */
final class ScrollTouchListener3 implements View.OnTouchListener {

	private final LookOfficeActivity activity;

	ScrollTouchListener3(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		KeyboardUtils.hideKeyboard(activity);
		// Called on each touch event, not only the first. Returning false lets the scroll view go
		// on scrolling.
		return false;
	}
}
