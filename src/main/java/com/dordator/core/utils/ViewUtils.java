/*
 * Looks up a child view by id and casts it to whatever type the call site expects.
 */
package com.dordator.core.utils;

import android.view.View;

/**
 * Finding views inside an inflated layout.
 */
public class ViewUtils {

    /** The view with the id inside root, as the type the caller assigns it to. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }
}
