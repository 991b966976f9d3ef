/*
 * Handles the photo-source menu for one image in EditIntentFragment. It records the image name in
 * currentPicName, then starts the image editor or the album. The request code carries both the
 * source and the flag for onActivityResult. Cancel leaves everything unchanged.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;

import com.cytarex.bspace.activity.CustomAlbumActivity;
import com.cytarex.bspace.activity.EditImageActivity;
import com.cytarex.bspace.view.ShowToUpMenu;

/**
 * 选图方式菜单（EditIntentFragment；拍照 / 从相册选择 / 取消）：记下图片的名称（currentPicName），
 * 拍照进入图片编辑页（结果请求码 10 + flag，edited_image_list），相册选一张（请求码 20 + flag，myEntities）；
 * flag 1 委托书，2 QQ，3 微信，4 短信，与 onActivityResult 的分支一致。
 */
class PicSourceItemListener implements ShowToUpMenu.MenuItemListener {
    private final EditIntentFragment fragment;
    private final String picName;
    private final int flag;

    PicSourceItemListener(EditIntentFragment fragment, String picName, int flag) {
        this.fragment = fragment;
        this.picName = picName;
        this.flag = flag;
    }

    @Override
    public void onDismiss(ShowToUpMenu menu, boolean isCancel) {
    }

    @Override
    public void onItemClick(ShowToUpMenu menu, int index) {
        switch (index) {
            case 0: // 拍照
                // The name is stored before the activity starts, because the result comes back
                // later and needs it to know which image was picked.
                fragment.currentPicName = picName;
                // Request code is 10 plus flag, e.g. flag 4 gives 14.
                fragment.startActivityForResult(new Intent(fragment.getActivity(), EditImageActivity.class), 10 + flag);
                break;
            case 1: // 从相册选择
                fragment.currentPicName = picName;
                Intent albumIntent = new Intent(fragment.getActivity(), CustomAlbumActivity.class);
                // The album is started with the extra demand set to 1.
                albumIntent.putExtra("demand", 1);
                // Request code is 20 plus flag, e.g. flag 1 gives 21. This stays distinct from the
                // camera codes for flags 1 to 4.
                fragment.startActivityForResult(albumIntent, 20 + flag);
                break;
            // Any index other than 0 or 1 leaves currentPicName unchanged.
            default: // 取消
                break;
        }
    }
}
