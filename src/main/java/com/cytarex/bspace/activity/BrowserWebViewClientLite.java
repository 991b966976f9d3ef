/*
 * Loads each link itself and returns true, so every scheme, tel: and mailto: included, is loaded
 * in place, with no loading view.
 */
package com.cytarex.bspace.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页浏览（BrowserAcitvity）的简单页面回调：页面里的链接在本页打开。
 */
final class BrowserWebViewClientLite extends WebViewClient {

    private final BrowserAcitvity activity;

    BrowserWebViewClientLite(BrowserAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
