/*
 * Single-method callback that is handed a View; it can be written as a lambda.
 */
package com.dordator.housing.common.utils;

import android.view.View;

public interface ViewCallback {

    void onView(View view);

}
