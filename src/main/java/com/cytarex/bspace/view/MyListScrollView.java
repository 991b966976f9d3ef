/*
 * A ScrollView that reports each new vertical offset to an optional listener. It takes over a
 * touch gesture once the finger has moved vertically from its press point by more than the system
 * touch slop. Shorter movement and mostly horizontal movement fall through to the normal
 * ScrollView handling.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyListScrollView extends ScrollView
{
	private OnScrollListener	scrollListener;//滚动接口
	private int downX, downY;//按下时的坐标
	private int touchSlop;//判定为滚动的最小距离

	public MyListScrollView(Context context)
	{
		super(context);
		ViewConfiguration conf = ViewConfiguration.get(context);//获得ViewConfiguration类，是Android中的配置类
		touchSlop = conf.getScaledTouchSlop();//touchSlop表示系统所能识别出的被认为是滑动的最小距离。
	}

	public MyListScrollView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		ViewConfiguration conf = ViewConfiguration.get(context);
		touchSlop = conf.getScaledTouchSlop();
	}

	public MyListScrollView(Context context, AttributeSet attributeSet,
							int defStyle)
	{
		super(context, attributeSet, defStyle);
		ViewConfiguration conf = ViewConfiguration.get(context);
		touchSlop = conf.getScaledTouchSlop();
	}

	public void setOnScrollListener(OnScrollListener onScrollListener)
	{
		scrollListener = onScrollListener;
	}


	/**
	 * Receives the new vertical scroll offset in pixels.
	 */
	public interface OnScrollListener
	{
		public void onScroll(int scrollY);
	}

	@Override
	public int computeVerticalScrollRange()
	{
		return super.computeVerticalScrollRange();
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy)
	{
		super.onScrollChanged(x, y, oldx, oldy);
		// Fires for every scroll change, including programmatic scrolls.
		if (scrollListener != null)
			scrollListener.onScroll(y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used, so this view's own scrolling does not shift the
				// reference point.
				downX = (int) ev.getRawX();
				downY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int moveY = (int) ev.getRawY();
				// Example: with a slop of 8, a press at y=100 and a move to y=109, the gesture is
				// intercepted.
				if (Math.abs(moveY - downY) > touchSlop) {//纵向拖动距离超过touchSlop时，拦截该事件
					return true;
				}
		}
		// Until the slop is exceeded, the decision is left to ScrollView.
		return super.onInterceptTouchEvent(ev);
	}


}
