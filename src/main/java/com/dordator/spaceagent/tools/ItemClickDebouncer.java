/*
 * Wraps an item-click listener and decides by elapsed time since the last forwarded click whether
 * to pass each click on. Timestamps come from SystemClock.elapsedRealtime, which deep sleep does
 * not pause and wall-clock changes do not affect.
 */
package com.dordator.spaceagent.tools;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

public class ItemClickDebouncer implements AdapterView.OnItemClickListener {
    private boolean enabled = true;
    private final AdapterView.OnItemClickListener listener;

    public ItemClickDebouncer(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public ItemClickDebouncer(AdapterView.OnItemClickListener listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    /**
     * With no listener, clicks are still timed but nothing is forwarded.
     */
    public ItemClickDebouncer() {
        this(null);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Starts at 0, so the first click is about the device uptime apart and is forwarded.
     */
    private long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long clickTime = SystemClock.elapsedRealtime();
        // clicks between 10 ms and 1 s after the previous one are dropped while enabled
        if (!isEnabled() || Math.abs(clickTime - lastClickTime) <= 10 || Math.abs(clickTime - lastClickTime) >= 1000) {
            // The time is recorded only for forwarded clicks. When disabled, every click is
            // forwarded and updates it.
            lastClickTime = clickTime;
            if (this.listener != null)
                this.listener.onItemClick(parent, view, position, id);
        }
    }
}
