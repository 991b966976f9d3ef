/*
 * Lets the warehouse form's picture grid keep a drag for itself instead of the outer scroll view
 * taking it over.
 */
package com.cytarex.bspace.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 录入厂房/仓库的图片格子：触摸时不让外层滚动视图抢走事件，格子自己照常处理。
 */
final class RecyclerTouchListener implements View.OnTouchListener {

	private final LookCangActivity activity;

	RecyclerTouchListener(LookCangActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Set on every touch event because the framework clears this flag when a new gesture
		// starts. Returning false leaves the event to the grid's own handling.
		activity.scrollView.requestDisallowInterceptTouchEvent(true);
		return false;
	}
}
