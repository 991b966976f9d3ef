/*
 * Stand-in for SmartRefreshLayout 1.0.4's OnLoadmoreListener, written from the app's calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    /** The footer was pulled far enough and let go (or the list reached its end with auto load on). */
    void onLoadmore(RefreshLayout refreshlayout);
}
