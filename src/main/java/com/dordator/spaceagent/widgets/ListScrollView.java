/*
 * Takes over a touch gesture from its children once the finger has moved vertically farther than
 * the system touch slop. ACTION_DOWN records the raw screen position, and each ACTION_MOVE
 * compares against it.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 嵌套列表用的ScrollView，竖直滑动超过阈值时拦截事件
 */
public class ListScrollView extends ScrollView {

	private int downX;
	private int downY;

	private int touchSlop;

	public ListScrollView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ListScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int eventY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getRawX();
			downY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			eventY = (int) ev.getRawY();
			// Raw coordinates ignore this view's own scroll offset. With a slop of 8 px, a down at
			// y=100 and a move to y=109 gives 9 > 8, so the gesture is taken; horizontal movement
			// is never checked.
			if (Math.abs(eventY - downY) > touchSlop) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
