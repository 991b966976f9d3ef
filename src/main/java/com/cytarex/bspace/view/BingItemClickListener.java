/*
 * Turns a click on a row of ViewBing's list into a call on ViewBing's listener, passing the
 * matching bid and item.
 */
package com.cytarex.bspace.view;

import android.view.View;

import com.cytarex.bspace.adapter.ChooseAdapter2;

/**
 * ViewBing 的列表点击：把所选职务的bid和名称交给 ViewBing 的监听
 */
class BingItemClickListener implements ChooseAdapter2.OnItemClickListener {
	private final ViewBing view;

	BingItemClickListener(ViewBing view) {
		this.view = view;
	}

	@Override
	public void onItemClick(View v, int position) {
		if (view.listener != null) {
			// The same position indexes bids and items, so both lists must be kept parallel, with
			// the same order and length. With no listener set, the click does nothing.
			view.listener.onSelect(view.bids.get(position), view.items.get(position));
		}
	}
}
