/*
 * Stand-in for SmartRefreshLayout 1.0.4's OnRefreshListener, written from the app's calls.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** The header was pulled far enough and let go. */
    void onRefresh(RefreshLayout refreshlayout);
}
