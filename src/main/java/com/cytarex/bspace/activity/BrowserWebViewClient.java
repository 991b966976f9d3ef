/*
 * Set on the browser screen's WebView. Every link passes through here instead of the WebView's
 * default handling, and page start and page finish show and hide the activity's loading view.
 */
package com.cytarex.bspace.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页浏览（BrowserAcitvity）的页面回调：电话、邮件链接交给系统打开，其余链接在本页打开；
 * 页面加载时显示加载框，加载完成后关闭。
 */
final class BrowserWebViewClient extends WebViewClient {

    private final BrowserAcitvity activity;

    BrowserWebViewClient(BrowserAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only these two schemes leave the WebView; http links and every other scheme are loaded
        // in place.
        if (url.startsWith("mailto:") || url.startsWith("tel:")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                // If no app can take the link, it is only logged and the page stays where it is.
                Log.e(BrowserAcitvity.TAG, "No activity to handle " + url, e);
            }
        } else {
            view.loadUrl(url);
        }
        // Returning true for every URL means the WebView never loads one by itself; all loading
        // goes through the loadUrl call above.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoading(true);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissLoading();
        super.onPageFinished(view, url);
    }
}
