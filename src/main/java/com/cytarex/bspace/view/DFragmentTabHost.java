/*
 * Adds nothing to FragmentTabHost and only passes the two constructors through, so layouts can
 * name this type while setup and tabs behave as in the support library.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The tab host of the shells and the tabbed screens (bottom tabs, each a fragment).
 */
public class DFragmentTabHost extends FragmentTabHost {

    public DFragmentTabHost(Context context) {
        super(context);
    }

    public DFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
