/*
 * Logs page start and finish. It gives each URL the page loads to WebCmdHandler first, and falls
 * back to WebViewClient's default when the handler declines.
 */
package com.dordator.modelb.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordator.core.log.Logger;

/**
 * Description: 基础的WebViewClient
 */
public class BaseWebViewClient extends WebViewClient {
    private static final String TAG = "BaseWebViewClient";

    private WebCmdHandler handler;

    public BaseWebViewClient() {
        this.handler = new WebCmdHandler();
    }

    public void setCallback(WebCallback callback) {
        handler.setCallback(callback);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.info(TAG, "onPageStarted url=" + url);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.info(TAG, "onPageFinished =" + url);
    }

    /**
     * && binds tighter than ||, so true comes from the handler only when it accepts the URL. That
     * requires a callback set through setCallback and the kjjb scheme.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info(TAG, "shouldOverrideUrlLoading url=" + url);
        return handler != null && handler.handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
    }
}
