/*
 * A SeekBar whose touch handling can be switched off with setTouchEnabled, which returns the bar
 * for chaining.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {
	private boolean touchEnabled = true;

	public MySeekBar(Context context)
	{
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.seekBarStyle);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MySeekBar setTouchEnabled(boolean touchEnabled)
	{
		this.touchEnabled = touchEnabled;
		return this;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// When touch is disabled, the short-circuit skips super, so no drag starts and the event
		// is reported as unhandled.
		return touchEnabled && super.onTouchEvent(event);
	}
}
