/*
 * Logging wrappers that print only when AppConstants.debugMode is set, plus snackbar helpers that
 * share one look: 0.7 alpha and the theme_color background on the snackbar's layout. The tag-less
 * log methods forward to the tagged variants with the class TAG.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dordator.housing.common.router.LoginRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.config.AppConstants;

public final class MessageUtils {
    private static final String TAG = "";

    public static <T> void logError(T msg) {
        logErrorWithTag(TAG, msg);
    }

    public static <T> void logInfo(T msg) {
        logVerboseWithTag(TAG, msg);
    }

    public static <T> void logVerbose(T msg) {
        logInfoWithTag(TAG, msg);
    }


    public static <T> void logErrorWithTag(String tag, T msg) {
        if (AppConstants.debugMode) {
            // A null or empty tag falls back to TAG. String.valueOf turns a null message into
            // "null" instead of throwing.
            tag = TextUtils.isEmpty(tag) ? TAG : tag;

            String text = String.valueOf(msg);
            Log.e(tag, text);
        }
    }

    public static <T> void logInfoWithTag(String tag, T msg) {
        if (AppConstants.debugMode) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;

            String text = String.valueOf(msg);
            Log.i(tag, text);
        }
    }

    public static <T> void logVerboseWithTag(String tag, T msg) {
        if (AppConstants.debugMode) {
            tag = TextUtils.isEmpty(tag) ? TAG : tag;

            String text = String.valueOf(msg);
            Log.v(tag, text);
        }
    }

    public static void showSnackbar(View view, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        // The view from Snackbar.getView is cast to SnackbarLayout so it can be styled before
        // show.
        Snackbar.SnackbarLayout l = (Snackbar.SnackbarLayout) snackbar.getView();
        l.setAlpha(0.7f);
        l.setBackgroundResource(R.color.theme_color);
        snackbar.show();
    }

    /**
     * Same styled snackbar, with an action button that sends the given context to the login screen
     * through LoginRouter. The listener holds that context for as long as the snackbar lives.
     */
    public static void showSnackbarWithRoute(View view, final Context context, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);
        Snackbar.SnackbarLayout l = (Snackbar.SnackbarLayout) snackbar.getView();
        l.setAlpha(0.7f);
        l.setBackgroundResource(R.color.theme_color);

        snackbar.setAction("登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginRouter.navigateToLogin(context);
            }
        }).show();
    }


    public static void showErrorSnackbar(View v, String error) {
        // LENGTH_INDEFINITE keeps the bar up until its action is tapped, which dismisses it.
        Snackbar snackbar = Snackbar.make(v, error, Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout l = (Snackbar.SnackbarLayout) snackbar.getView();
        l.setAlpha(0.7f);
        l.setBackgroundResource(R.color.theme_color);
        snackbar.setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        }).show();
    }

    public static void showShortSnackbar(View v, final String error) {
        // Shown with LENGTH_LONG; tapping the action dismisses it early.
        final Snackbar snackbar = Snackbar.make(v, error, Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout l = (Snackbar.SnackbarLayout) snackbar.getView();
        l.setAlpha(0.7f);
        l.setBackgroundResource(R.color.theme_color);
        snackbar.setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        }).show();
    }
}
