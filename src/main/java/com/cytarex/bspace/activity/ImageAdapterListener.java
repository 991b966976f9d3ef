/*
 * Binds the close icon of each space-photo cell in LookOfficeActivity; a click drops that image
 * from images and refreshes imageAdapter.
 */
package com.cytarex.bspace.activity;

import android.view.View;
import android.widget.ImageView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ImageAdapter;
import com.cytarex.bspace.util.DebouncedClickListener;

/**
 * 录入办公空间的空间图格子：每格的关闭图标删掉这一张并刷新。
 */
final class ImageAdapterListener implements ImageAdapter.ImageGridCallback {

	private final LookOfficeActivity activity;

	ImageAdapterListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBindItem(View view, final int position) {
		ImageView close = (ImageView) view.findViewById(R.id.item_space_detail_close);
		close.setTag(position);
		close.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured at bind time. notifyDataSetChanged then rebinds the
				// cells, so later clicks carry the shifted positions.
				activity.images.remove(position);
				activity.imageAdapter.notifyDataSetChanged();
			}
		}));
	}
}
