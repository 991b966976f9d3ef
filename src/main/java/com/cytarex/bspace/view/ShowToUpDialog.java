/*
 * A Dialog using the MyDialog style whose window, when one exists, is anchored to the bottom edge
 * of the screen; nothing else is configured here.
 */
package com.cytarex.bspace.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.cytarex.bspace.R;

/**
 * 从底部弹出的对话框（全宽，贴底）
 */
public class ShowToUpDialog extends Dialog {

    public ShowToUpDialog(Context context) {
        super(context, R.style.MyDialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
