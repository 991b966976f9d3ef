/*
 * Abstract support-library PagerAdapter that exposes page width through getPageWidthAt, so any
 * subclass override of getPageWidth applies to both.
 */
package com.dordator.spaceagent.widgets;

public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {

    @Override
    public float getPageWidth(int pos) {
        return super.getPageWidth(pos);
    }

    /**
     * @see #getPageWidth(int)
     */
    public float getPageWidthAt(int pos) {
        return getPageWidth(pos);
    }
}
