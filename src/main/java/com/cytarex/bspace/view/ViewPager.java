/*
 * Subclasses the pager from com.dordator.spaceagent.widgets under this package's name with no
 * behaviour of its own; both constructors pass straight through, and the two-argument one is what
 * layout inflation uses.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager the bspace views extend (ViewPager in their own package): the tree's pager that can also
 * turn its pages vertically, com.dordator.spaceagent.widgets.ViewPager, under this package's name.
 */
public class ViewPager extends com.dordator.spaceagent.widgets.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
