/*
 * Behaves like TipToast, but the single instance is created when the class loads, so getInstance
 * needs no locking.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示: one toast at a time; a new message replaces the one still showing.
 */
public class ToastHelper {
    private static final ToastHelper INSTANCE = new ToastHelper();
    private Toast toast;

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // Cancelling first leaves only the newest text on screen; the application context is used
        // because the toast is kept in a field after the call.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }
}
