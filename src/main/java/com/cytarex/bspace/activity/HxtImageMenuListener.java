/*
 * Opens the photo source chosen in the floor-plan menu. Each choice starts its screen for a result
 * under its own request code, so the two results can be told apart.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 录入办公空间的户型图菜单（拍照 / 从相册选择 / 取消）：拍照进图片编辑页（请求码 25，追加），
 * 相册最多 2 张（请求码 32，替换后进编辑页）。
 */
final class HxtImageMenuListener implements ShowToUpMenu.MenuItemListener {

	private final LookOfficeActivity activity;

	HxtImageMenuListener(LookOfficeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
	}

	@Override
	public void onItemClick(ShowToUpMenu menu, int index) {
		// Index 0 takes a photo and 1 opens the album; anything else, such as 2 for cancel, does
		// nothing.
		switch (index) {
			case 0:
				activity.startActivityForResult(new Intent(activity, EditImageActivity.class), 25);
				break;
			case 1:
				Intent albumIntent = new Intent(activity, CustomAlbumActivity.class);
				albumIntent.putExtra("demand", 2);
				// An empty list is not sent; the album then gets only the demand limit of 2.
				if (activity.hxtImages.size() > 0) {
					albumIntent.putExtra("myEntities", activity.hxtImages);
				}
				activity.startActivityForResult(albumIntent, 32);
				break;
			default:
				break;
		}
	}
}
