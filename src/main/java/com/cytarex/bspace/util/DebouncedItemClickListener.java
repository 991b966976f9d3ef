/*
 * Item-click counterpart of the click debouncer: forwards AdapterView item clicks to a delegate
 * unless they land in a blocked window after the last accepted click.
 */
package com.cytarex.bspace.util;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

public class DebouncedItemClickListener implements AdapterView.OnItemClickListener {
    private long lastClickTime;
    private boolean enabled = true;
    private final AdapterView.OnItemClickListener delegate;

    public DebouncedItemClickListener(AdapterView.OnItemClickListener delegate) {
        this.delegate = delegate;
    }

    public DebouncedItemClickListener(AdapterView.OnItemClickListener delegate, boolean enabled) {
        this.delegate = delegate;
        this.enabled = enabled;
    }

    public DebouncedItemClickListener() {
        this(null);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long time = SystemClock.elapsedRealtime();
        // when enabled, clicks between 10 ms and 1000 ms after the last accepted one are ignored
        if (!isEnabled() || Math.abs(time - lastClickTime) <= 10L || Math.abs(time - lastClickTime) >= 1000L) {
            lastClickTime = time;
            if (null != delegate)
                delegate.onItemClick(parent, view, position, id);
        }
    }
}
