/*
 * Single-method callback that receives a View, usable as a lambda target.
 */
package com.dordator.housing.common.utils;

import android.view.View;

public interface ViewAction {

    void onView(View view);

}
