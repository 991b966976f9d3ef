/*
 * Removes the image at a fixed position from LookCangActivity.imageList and refreshes
 * imageAdapter. The position is set when the listener is created and never changes.
 */
package com.cytarex.bspace.activity;

import android.view.View;

/**
 * 录入厂房/仓库图片格子上的关闭图标：删掉这一张并刷新格子。
 */
final class ImageCloseListener implements View.OnClickListener {

	private final LookCangActivity activity;
	private final int position;

	ImageCloseListener(LookCangActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		activity.imageList.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
	}
}
