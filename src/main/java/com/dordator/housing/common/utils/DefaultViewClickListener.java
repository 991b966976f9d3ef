/*
 * Gives both click callbacks empty bodies, so subclasses override only the one they need.
 */
package com.dordator.housing.common.utils;

import android.view.View;

public abstract class DefaultViewClickListener implements ViewClickListener,ViewAction {
    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public void onView(View view) {

    }
}
