/*
 * Stops the outer scrollView of LookOfficeActivity from taking over touches that start in the
 * image grid.
 */
package com.cytarex.bspace.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 录入办公空间的图片格子：触摸时不让外层滚动视图抢走事件，格子自己照常处理。
 */
final class ImageRecyclerTouchListener implements View.OnTouchListener {

	private final LookOfficeActivity activity;

	ImageRecyclerTouchListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		activity.scrollView.requestDisallowInterceptTouchEvent(true);
		// Returning false leaves the event unconsumed, so the grid still gets its own scrolls and
		// clicks.
		return false;
	}
}
