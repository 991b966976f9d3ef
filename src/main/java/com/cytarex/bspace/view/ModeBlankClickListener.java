/*
 * Calls onReset on ViewMode's select listener when its view is tapped, if a listener is set; no
 * value or label is passed.
 */
package com.cytarex.bspace.view;

import android.view.View;

/**
 * The shaded area under {@link ViewMode}'s options tapped: nothing is chosen, the select listener
 * is told to reset (close the filter).
 */
class ModeBlankClickListener implements View.OnClickListener {
    private final ViewMode view;

    ModeBlankClickListener(ViewMode view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onReset();
        }
    }
}
