/*
 * Single-method listener that is handed the view that was clicked.
 */
package com.dordator.housing.common.utils;

import android.view.View;

public interface ViewClickListener {

    void onViewClicked(View view);
}
