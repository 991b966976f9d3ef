/*
 * SeekBar whose touch handling can be switched off. While touchEnabled is false, onTouchEvent
 * returns false without passing the event on, so drags cannot move the thumb; setProgress from
 * code still works.
 */
package com.dordator.spaceagent.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {

    private boolean touchEnabled = true;

    public MySeekBar setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        return this;
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }
}
