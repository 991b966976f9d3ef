/*
 * Click listener that drops rapid repeat clicks before passing them on to a wrapped listener. The
 * no-argument form has no delegate, so accepted clicks do nothing.
 */
package com.cytarex.bspace.util;

import android.os.SystemClock;
import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {
    /**
     * Uptime of the last accepted click, taken from SystemClock.elapsedRealtime. It starts at 0,
     * so the first click passes once the device has been up for 600 ms.
     */
    private long lastClickTime;
    private boolean enabled = true;
    private final View.OnClickListener delegate;

    public DebouncedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }
    public DebouncedClickListener(View.OnClickListener delegate, boolean enabled) {
        this.delegate = delegate;
        this.enabled=enabled;
    }

    public DebouncedClickListener() {
        this(null);
    }

    @Override
    public void onClick(View view) {
        long time = SystemClock.elapsedRealtime();
        // when enabled, clicks within 600 ms of the last accepted one are ignored
        if(!isEnabled()|| Math.abs(time-lastClickTime)>=600L) {
            // Updated even when disabled, so after re-enabling, the 600 ms window counts from the
            // last click that got through.
            lastClickTime = time;
            if (null != delegate)
                delegate.onClick(view);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
