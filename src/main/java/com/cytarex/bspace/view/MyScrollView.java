/*
 * A ScrollView that passes each new vertical scroll offset to an optional OnScrollListener and
 * otherwise behaves as a plain ScrollView. Its constructors chain to the three-argument form with
 * defStyle 0.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{
	private OnScrollListener	scrollListener;

	public MyScrollView(Context context)
	{
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}

	public MyScrollView(Context context, AttributeSet attributeSet,
						int defStyle)
	{
		super(context, attributeSet, defStyle);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener)
	{
		scrollListener = onScrollListener;
	}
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
		// Null means no callback. Programmatic scrolls are reported too.
		if (scrollListener != null)
			scrollListener.onScroll(y);
	}
}
