/*
 * Stand-in for SmartRefreshLayout 1.0.4's RefreshKernel, written from the app's calls: the app's headers and
 * footers only receive it in onInitialized and call nothing on it, so it has no members here.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
