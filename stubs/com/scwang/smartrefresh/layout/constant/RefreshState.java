/*
 * Stand-in for SmartRefreshLayout 1.0.4's RefreshState (com.scwang.smartrefresh:SmartRefreshLayout is on no
 * registry), written from the app's calls: the states its headers and footers switch on.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * SmartRefreshLayout's RefreshState has further states, which this stub leaves out.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullToUpLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading
}
