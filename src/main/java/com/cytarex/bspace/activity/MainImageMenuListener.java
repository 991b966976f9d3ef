/*
 * Shows the photo menu for the office-space image: item 0 opens the image editor for a photo
 * (request code 21), item 1 opens the album with a limit of 8 (request code 9). Both results
 * return to LookOfficeActivity.onActivityResult; other items, such as cancel, do nothing.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 录入办公空间的空间图菜单（拍照 / 从相册选择 / 取消）：拍照进图片编辑页（请求码 21，追加），
 * 相册最多 8 张（请求码 9，替换后进编辑页）。
 */
final class MainImageMenuListener implements ShowToUpMenu.MenuItemListener {

	private final LookOfficeActivity activity;

	MainImageMenuListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
	}

	@Override
	public void onItemClick(ShowToUpMenu menu, int index) {
		switch (index) {
			case 0:
				activity.startActivityForResult(new Intent(activity, EditImageActivity.class), 21);
				break;
			case 1:
				Intent albumIntent = new Intent(activity, CustomAlbumActivity.class);
				albumIntent.putExtra("demand", 8);
				// The current pictures are sent along only when there are some; with an empty list
				// the album gets just the limit of 8.
				if (activity.images.size() > 0) {
					albumIntent.putExtra("myEntities", activity.images);
				}
				activity.startActivityForResult(albumIntent, 9);
				break;
			default:
				break;
		}
	}
}
