/*
 * Stand-in for SmartRefreshLayout 1.0.4's RefreshHeader, written from the app's headers
 * (com.dordator.spaceagent.widgets.RefreshHeader*): the callbacks SmartRefreshLayout makes on a header.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    /** The view the layout places above its content. */
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once, when the layout takes the header; height is the header's height. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** While the user pulls down; percent = offset / height. */
    void onPullingDown(float percent, int offset, int height, int extendHeight);

    /** While the header springs back after the finger is lifted. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** When refreshing starts. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** When refreshing ends; returns how many ms the header stays before it hides. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
