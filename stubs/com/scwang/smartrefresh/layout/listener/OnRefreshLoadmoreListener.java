/*
 * Stand-in for SmartRefreshLayout 1.0.4's OnRefreshLoadmoreListener, written from the app's calls: both
 * listeners in one.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
