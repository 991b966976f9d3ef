/*
 * Callback for a click on one list row, typed by the row holder H.
 */
package com.dordator.core.listener;

/**
 * A click on the row held by holder, at position in the adapter's items
 * ({@link com.dordator.core.base.BaseListAdapter}).
 */
public interface ItemClickListener<H> {

    void onItemClick(H holder, int position);
}
