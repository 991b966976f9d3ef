/*
 * Stand-in for FlycoTabLayout 2.x's OnTabSelectListener, written from the app's calls: a tap on another tab
 * (onTabSelect) or on the tab already selected (onTabReselect).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
