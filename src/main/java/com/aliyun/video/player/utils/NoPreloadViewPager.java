/*
 * Adds no behavior to ViewPager. Its two constructors only pass their arguments to the super ones,
 * so layouts can name this type and paging works exactly as in ViewPager.
 */
package com.aliyun.video.player.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the switch demo. The pages still get built beside the visible one, but a page
 * starts its player only once it is shown (DemoSwitchFragment waits for the visible hint), so
 * nothing plays ahead of time.
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
