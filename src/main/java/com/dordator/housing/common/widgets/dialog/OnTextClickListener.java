/*
 * Callback for a click that passes the clicked view and its text.
 */
package com.dordator.housing.common.widgets.dialog;

import android.view.View;

public interface OnTextClickListener {
    void onTextClick(View view, String content);
}
