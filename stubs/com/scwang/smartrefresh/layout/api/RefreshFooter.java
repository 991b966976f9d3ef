/*
 * Stand-in for SmartRefreshLayout 1.0.4's RefreshFooter, written from the app's footers
 * (com.dordator.spaceagent.widgets.LoadMoreFooter*): the callbacks SmartRefreshLayout makes on a footer.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshFooter {

    /** The view the layout places below its content. */
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once, when the layout takes the footer; height is the footer's height. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** While the user pulls up; percent = offset / height. */
    void onPullingUp(float percent, int offset, int height, int extendHeight);

    /** While the footer springs back after the finger is lifted. */
    void onPullReleasing(float percent, int offset, int height, int extendHeight);

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** When loading starts. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** When loading ends; returns how many ms the footer stays before it hides. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** All data loaded (true) or more to come (false); returns whether the footer shows that state. */
    boolean setLoadmoreFinished(boolean finished);
}
