/*
 * Closes the claim confirm dialog on tap. No request is made and the fragment's list and paging
 * state are not touched.
 */
package com.cytarex.bspace.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * 认领确认框的“取消”（ClaimFormatFragment）：关闭对话框。
 */
class DismissDialogAction implements View.OnClickListener {
    private final ClaimFormatFragment fragment;
    private final Dialog dialog;

    DismissDialogAction(ClaimFormatFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
