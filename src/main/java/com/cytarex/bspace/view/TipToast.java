/*
 * Shows one toast at a time through a lazily created shared instance: each show cancels the toast
 * it made last, then makes and shows a new one.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示 toast：一个实例，新的提示替换还在显示的上一条
 */
public class TipToast {
    private static TipToast instance;
    private Toast toast;

    public static synchronized TipToast getInstance() {
        if (instance == null) {
            instance = new TipToast();
        }
        return instance;
    }

    /**
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG
     */
    public void show(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // Built on the application context, so the toast kept in the singleton does not hold on to
        // the caller's context.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }
}
