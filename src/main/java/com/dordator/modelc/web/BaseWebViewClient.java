/*
 * Logs page starts and finishes, and routes each URL the WebView is about to load through a
 * WebCmdHandler, leaving the default behavior for any URL the handler does not claim.
 */
package com.dordator.modelc.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dordator.core.log.Logger;

public class BaseWebViewClient extends WebViewClient {

    /**
     * Created with no callback, so until setCallback runs, handleUrl returns false and every URL
     * loads normally. Its mode field is never set here, so project-list events tied to mode 999 do
     * not fire through this client.
     */
    private WebCmdHandler handler = new WebCmdHandler();
    private static final String TAG = "BaseWebViewClient";

    public void setCallback(WebCmdListener callback) {
        handler.setCallback(callback);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.log(TAG, "onPageStarted url=" + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.log(TAG, "onPageFinished =" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log(TAG, "shouldOverrideUrlLoading url=" + url);
        if (handler == null || !handler.handleUrl(url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Returning true tells the WebView the app has handled the URL, so the page does not load
        // it.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

}
