/*
 * Shows the picture menu for the credit signature: item 0 opens the image editor (request code
 * 21), item 1 opens the album limited to a single picture (request code 9). Results go to
 * CreditBusinessActivity.onActivityResult; other items do nothing.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;

import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 授信签名的选图菜单（拍照 / 从相册选择 / 取消）：拍照进入图片编辑页，相册选一张；
 * 结果回到 CreditBusinessActivity.onActivityResult（请求码 21 / 9）。
 */
final class MenuItemListener implements ShowToUpMenu.MenuItemListener {

	private final CreditBusinessActivity activity;

	MenuItemListener(CreditBusinessActivity activity) {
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
				// The limit is 1, unlike the office-space menu's 8, and no earlier pick is passed
				// along.
				albumIntent.putExtra("demand", 1);
				activity.startActivityForResult(albumIntent, 9);
				break;
			default:
				break;
		}
	}
}
