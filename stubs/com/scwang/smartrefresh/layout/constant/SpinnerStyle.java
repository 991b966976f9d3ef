/*
 * Stand-in for SmartRefreshLayout 1.0.4's SpinnerStyle, written from the app's calls: Translate moves the
 * header/footer with the pull, Scale stretches it to the pulled height.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * SmartRefreshLayout's SpinnerStyle has further styles beyond these two.
 */
public enum SpinnerStyle {
    Translate,
    Scale
}
