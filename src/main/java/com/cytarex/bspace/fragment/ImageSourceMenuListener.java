/*
 * Handles the photo-source menu for one image slot in ReleaseIntentFragment. It stores the slot
 * key in currentPicKey, then starts the image editor or the album. The request code encodes both
 * the source and the slot, so onActivityResult can tell the pick apart. The cancel entry does
 * nothing.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;

import com.cytarex.bspace.activity.CustomAlbumActivity;
import com.cytarex.bspace.activity.EditImageActivity;
import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 选图方式菜单（ReleaseIntentFragment；拍照 / 从相册选择 / 取消）：记下图片栏的 key，
 * 拍照进入图片编辑页（结果请求码 10 + type，edited_image_list），相册选一张（请求码 20 + type，myEntities）；
 * type 1 委托书，2 QQ，3 微信，4 短信，与 onActivityResult 的分支一致。
 */
class ImageSourceMenuListener implements ShowToUpMenu.MenuItemListener {
    private final ReleaseIntentFragment fragment;
    private final String classFlag;
    private final int type;

    ImageSourceMenuListener(ReleaseIntentFragment fragment, String classFlag, int type) {
        this.fragment = fragment;
        this.classFlag = classFlag;
        this.type = type;
    }

    @Override
    public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
    }

    @Override
    public void onItemClick(ShowToUpMenu menu, int index) {
        switch (index) {
            case 0: // 拍照
                // The key is stored before the activity starts, because the result comes back
                // later and needs it to find the slot.
                fragment.currentPicKey = classFlag;
                // Request code is 10 plus type, e.g. type 2 gives 12.
                fragment.startActivityForResult(new Intent(fragment.getActivity(), EditImageActivity.class), 10 + type);
                break;
            case 1: // 从相册选择
                fragment.currentPicKey = classFlag;
                Intent albumIntent = new Intent(fragment.getActivity(), CustomAlbumActivity.class);
                // The album is started with the extra demand set to 1.
                albumIntent.putExtra("demand", 1);
                // Request code is 20 plus type, e.g. type 3 gives 23. The 10 and 20 ranges do not
                // overlap for types 1 to 4.
                fragment.startActivityForResult(albumIntent, 20 + type);
                break;
            // Index 2, and any other index, leaves currentPicKey unchanged.
            default: // 取消
                break;
        }
    }
}
