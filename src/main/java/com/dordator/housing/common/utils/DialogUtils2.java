/*
 * Shows and hides at most one loading dialog and one message dialog, kept in static fields shared
 * by the whole app. A show call creates a fresh LoadingDialog only when none is currently showing,
 * and a dismiss clears the field so the next show builds a new one.
 */
package com.dordator.housing.common.utils;

import android.app.Dialog;
import android.content.Context;

import com.dordator.housing.common.widgets.LoadingDialog;

import java.lang.ref.WeakReference;

public class DialogUtils2 {

    private static Dialog messageDialog;
    private static Dialog loadingDialog;
    private static WeakReference<Context> contextRef;

    public static void showLoading(Context context) {
        contextRef = new WeakReference<>(context);
        if (loadingDialog == null || !loadingDialog.isShowing() || !(loadingDialog instanceof LoadingDialog)) {
            loadingDialog= new LoadingDialog(contextRef.get()).setLoadingCancelable(false).setBlocking(false);
            loadingDialog.show();
        }
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Nulling the field lets the next showLoading build a dialog for whatever context it
            // is given.
            loadingDialog= null;
        }
    }

    public static void showMessage(Context context, String message) {
        contextRef = new WeakReference<>(context);
        if (messageDialog == null || !messageDialog.isShowing() || !(messageDialog instanceof LoadingDialog)) {
            // While a message dialog is showing, a new message is not applied and the call does
            // nothing.
            messageDialog= new LoadingDialog(contextRef.get()).setLoadingCancelable(false).setBlocking(false).setMessage(message);
            messageDialog.show();
        }
    }

    public static void dismissMessage() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
            messageDialog= null;
        }
    }

}
